/*
 * Timer task that reopens the send window for brightness changes by setting the fragment's
 * readyFlag on every run.
 */
package com.dalribex.Fragment;

import java.util.TimerTask;

class PickDelayTask extends TimerTask{

    final ColorLightFragment fragment;


    PickDelayTask(ColorLightFragment colorLightFragment)
    {
        this.fragment=colorLightFragment;
    }
    @Override
    public void run() {
        fragment.readyFlag=true;
    }
}
