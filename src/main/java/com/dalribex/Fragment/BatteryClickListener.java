/*
 * Calls the fragment's enableNotify(true) first and then opens Battery_activity with an explicit
 * intent built from the fragment's context.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.view.View;

class BatteryClickListener implements View.OnClickListener {
    final MineFragment mineFragment;

    BatteryClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onClick(View v) {
        mineFragment.enableNotify(true);
        Intent intent = new Intent();
        intent.setClass(mineFragment.context, Battery_activity.class);
        mineFragment.startActivity(intent);
    }
}
