/*
 * Selects the left title: marks it chosen, switches to the colour child and sends the stored
 * default colour at once. The chosen title is disabled, and that state is the guard, so tapping
 * the already selected title does nothing.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.LampUtils;

class TitleLeftClickListener implements View.OnClickListener {
    @SuppressLint("NewApi")
    public void onClick(View view) {
        if (fragment.titleBar.getTitleLeft().isEnabled()) {
            fragment.titleBar.getTitleLeft().setEnabled(false);
            fragment.titleBar.getTitleRight().setEnabled(true);
            fragment.titleBar.getTitleMiddle().setEnabled(true);

            fragment.titleBar.getTitleLeft().setBackgroundResource(R.drawable.left_selected);
            fragment.titleBar.getTitleRight().setBackgroundResource(R.drawable.right_normal);
            fragment.titleBar.getTitleMiddle().setBackgroundResource(R.drawable.middle_normal);

            LampUtils.heartbeatEnabled=false;
            // Both LampUtils flags are cleared here; the middle and right titles clear only
            // heartbeatEnabled.
            LampUtils.sendingCommand = false;
            if (fragment.circleFragment == null) {
                fragment.circleFragment = new ColorLightFragment();
            }
            fragment.switchFragment(fragment.circleFragment);
            
            // 等待状态下先直接开灯
            int defaultTemp = LampUtils.defaultColor;
            byte[] senddata = new byte[12];
            senddata[0] = 0x45;
            senddata[1] = 0x58;
            senddata[2] = 0x43;
            senddata[3] = 0x09;
            // params
            senddata[4] = 0x01;
            // color
            senddata[7] = (byte) ((0xFF0000 & defaultTemp) >> 16 & (0xFF));
            senddata[8] = (byte) ((0x00FF00 & defaultTemp) >> 8 & (0xFF));
            senddata[9] = (byte) (0x0000FF & defaultTemp & 0xFF);
            // end
            senddata[11] = 0x01;
            // lampType 0 writes the whole frame, lampType 1 sends only bytes 7 to 9 under 5102,
            // and any other type sends nothing.
            if (LampUtils.lampType == 0) {
                fragment.writeData(senddata);
            } else if (LampUtils.lampType == 1) {
                byte[] rgbDefaultTemp = new byte[3];
                for (int i = 0; i < 3; i++) {
                    rgbDefaultTemp[i] = senddata[i + 7];
                }
                fragment.sendData("5102", rgbDefaultTemp);
            }
        }
    }

    TitleLeftClickListener(NewsFatherFragment newsFatherFragment) {
        fragment = newsFatherFragment;
    }

    final NewsFatherFragment fragment;
}
