/*
 * Last link of chain D. When the grow on pattern08Text ends, it replaces the fragment's
 * scaleAnimation with a 300 ms scale from 1.2x to 1.0x. fillAfter holds the normal size, and no
 * listener is set, so the chain ends.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是D的第三部分
class PulseChainDStep3 implements Animation.AnimationListener {

    final PulseChainDStep2 owner;

    PulseChainDStep3(PulseChainDStep2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fragment is three owners up, through Step2 and Step1. The D chain takes 900 ms in
        // total.
        owner.owner.owner.scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.owner.owner.scaleAnimation.setDuration(300);
        owner.owner.owner.scaleAnimation.setFillAfter(true);

        owner.owner.owner.pattern08Text.startAnimation(owner.owner.owner.scaleAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
