/*
 * Chain B runs the same pulse steps as chain A, on the fragment's pattern05Text. When the first
 * animation ends, this step stores a 300 ms scale from 1.4x to 1.0x, centred on the view, in the
 * shared scaleAnimationBack field. It starts that scale and links PulseChainBStep2 to its end.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是B的第一部分
class PulseChainBStep1 implements Animation.AnimationListener {

    final ModeFragment owner;

    PulseChainBStep1(ModeFragment owner) {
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

        owner.pattern05Text.startAnimation(owner.scaleAnimationBack);

        // Setting the listener after the start still works, because the end callback arrives only
        // after the 300 ms run.
        owner.scaleAnimationBack.setAnimationListener(new PulseChainBStep2(this));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
