/*
 * Middle link of chain D. When the shrink on pattern08Text ends, it writes a 300 ms scale from
 * 1.0x to 1.2x into the fragment's scaleAnimation and starts it. It hands itself to
 * PulseChainDStep3 so that step can reach the fragment through owner.owner.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是D的第二部分
class PulseChainDStep2 implements Animation.AnimationListener {

    final PulseChainDStep1 owner;

    PulseChainDStep2(PulseChainDStep1 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This overwrites the fragment's scaleAnimation field, which the other steps also assign.
        owner.owner.scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.owner.scaleAnimation.setDuration(300);
        owner.owner.scaleAnimation.setFillAfter(true);

        owner.owner.pattern08Text.startAnimation(owner.owner.scaleAnimation);

        owner.owner.scaleAnimation.setAnimationListener(new PulseChainDStep3(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
