package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.CompoundButton;

import com.dalribex.intelligentlamp.lamp.LampUtils;

/**
 * Keeps LampUtils.callMonitorEnabled equal to the switch: checked sets it true, unchecked false. The initial
 * check in MineFragment.bindViews does not come through here.
 */
class CallMonitorSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MineFragment mineFragment;

    CallMonitorSwitchListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @SuppressLint("WorldReadableFiles")
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            LampUtils.callMonitorEnabled = true;
            Log.i("TAG", "来电监听已开启");
        } else {
            LampUtils.callMonitorEnabled = false;
            Log.i("TAG", "来电监听已关闭");
        }
    }
}
