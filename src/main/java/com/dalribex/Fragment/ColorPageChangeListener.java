/*
 * Feeds the colour page's picker changes to ColorLightFragment. The colour is stored in lampColor
 * and sent only while readyFlag is set. The flag then stays cleared until something outside this
 * class sets it again.
 */
package com.dalribex.Fragment;

import com.dalribex.holocolorpicker.OnColorChangedListener;

class ColorPageChangeListener implements OnColorChangedListener{
    final ColorLightFragment fragment;

    ColorPageChangeListener(ColorLightFragment colorLightFragment) {
        this.fragment=colorLightFragment;

    }

    @Override
    public void onColorChanged(int color) {
        // Only the first change after each tick is sent. Later changes before the next tick are
        // discarded.
        if(fragment.readyFlag)
        {
            fragment.lampColor=color;
            fragment.sendLampCommand();
            fragment.readyFlag=false;
        }
    }
}
