/*
 * Before opening the Timer screen, calls readAll(true) and then syncTimeToLamp, so the time packet
 * is written before the new activity starts.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.view.View;

class TimerClickListener implements View.OnClickListener {
    final MineFragment mineFragment;

    TimerClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onClick(View v) {
        mineFragment.readAll(true);
        mineFragment.syncTimeToLamp();
        Intent intent = new Intent();
        intent.setClass(mineFragment.context, Timer.class);
        mineFragment.startActivity(intent);
    }
}
