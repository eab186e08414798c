/*
 * Chain C pulses the fragment's pattern07Text icon. When the first animation ends, it writes a 300
 * ms scale from 1.4x to 1.0x about the centre into the shared scaleAnimationBack field. It starts
 * that scale and passes itself to PulseChainCStep2 as the next listener.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是C的第一部分
class PulseChainCStep1 implements Animation.AnimationListener {

    final ModeFragment owner;

    PulseChainCStep1(ModeFragment owner) {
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

        owner.pattern07Text.startAnimation(owner.scaleAnimationBack);

        // The next step is chained through this listener; nothing else starts it.
        owner.scaleAnimationBack.setAnimationListener(new PulseChainCStep2(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
