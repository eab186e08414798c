/*
 * Chain F pulses the fragment's pattern10Text icon. When the first animation ends, it writes a 300
 * ms scale from 1.4x to 1.0x about the view's centre into scaleAnimationBack. It starts that scale
 * and attaches PulseChainFStep2 for its end.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是F的第一部分
class PulseChainFStep1 implements Animation.AnimationListener {

    final ModeFragment owner;

    PulseChainFStep1(ModeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.scaleAnimationBack = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.scaleAnimationBack.setDuration(300);
        owner.scaleAnimationBack.setFillAfter(true);

        owner.pattern10Text.startAnimation(owner.scaleAnimationBack);

        // The next step starts only from this listener, once the 300 ms shrink has finished.
        owner.scaleAnimationBack.setAnimationListener(new PulseChainFStep2(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
