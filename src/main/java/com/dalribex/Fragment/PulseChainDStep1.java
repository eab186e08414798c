/*
 * Chain D pulses the fragment's pattern08Text icon. When the first animation ends, it stores a 300
 * ms scale from 1.4x to 1.0x about the view's centre in scaleAnimationBack. It starts that scale
 * and makes PulseChainDStep2 its end listener.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是D的第一部分
class PulseChainDStep1 implements Animation.AnimationListener {
    final ModeFragment owner;

    PulseChainDStep1(ModeFragment owner) {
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

        owner.pattern08Text.startAnimation(owner.scaleAnimationBack);

        // The listener is attached after the start; the end callback still arrives, since the run
        // lasts 300 ms.
        owner.scaleAnimationBack.setAnimationListener(new PulseChainDStep2(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
