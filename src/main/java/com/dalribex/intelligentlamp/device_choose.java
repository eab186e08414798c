package com.dalribex.intelligentlamp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalribex.R;

public class device_choose extends Activity {

    private LinearLayout elightLayout, tableLampLayout;

    private View.OnClickListener clickListener = new DeviceChooseClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.device_choose);

        elightLayout = (LinearLayout) findViewById(R.id.layout_elight);
        tableLampLayout = (LinearLayout) findViewById(R.id.layout_table_lamp);

        elightLayout.setOnClickListener(clickListener);
        tableLampLayout.setOnClickListener(clickListener);

        TextView tv = (TextView) this.findViewById(R.id.titlebar).findViewById(
                R.id.titlebar_center_title);
        if (tv != null) {
            tv.setText(R.string.lamp_device_choose);
        }

        RelativeLayout right_xml = (RelativeLayout) this.findViewById(R.id.titlebar).findViewById(
                R.id.titlebar_right_layout);
        RelativeLayout left_xml = (RelativeLayout) this.findViewById(R.id.titlebar).findViewById(
                R.id.titlebar_left_layout);

        right_xml.setVisibility(LinearLayout.GONE);
        left_xml.setVisibility(LinearLayout.GONE);

    }


}
