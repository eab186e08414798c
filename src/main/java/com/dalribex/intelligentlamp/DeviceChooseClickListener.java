/*
 * Routes taps on the device-choice screen: the table-lamp row opens IntelligentlampActivity and
 * the other row opens MainActivity.
 */
package com.dalribex.intelligentlamp;

import android.content.Intent;
import android.view.View;

import com.dalribex.Fragment.MainActivity;
import com.dalribex.R;

class DeviceChooseClickListener implements View.OnClickListener {
    final device_choose activity;

    DeviceChooseClickListener(device_choose deviceChoose) {
        activity = deviceChoose;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layout_table_lamp:
                intent = new Intent(activity, IntelligentlampActivity.class);
                break;
            case R.id.layout_elight:
                intent = new Intent(activity, MainActivity.class);
                break;
        }
        // Any other view id leaves intent null, so the tap does nothing.
        if (null != intent) {
            activity.startActivity(intent);
        }
    }
}
