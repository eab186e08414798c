/*
 * Final link of chain E. When the grow on pattern09Text ends, it sets the fragment's
 * scaleAnimation to a 300 ms scale back from 1.2x to 1.0x with fillAfter. It sets no listener, so
 * the pulse stops at normal size.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是E的第三部分
class PulseChainEStep3 implements Animation.AnimationListener {

    final PulseChainEStep2 owner;

    PulseChainEStep3(PulseChainEStep2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This goes through Step2 and Step1 to the fragment. Three 300 ms steps make the E chain
        // 900 ms long.
        owner.owner.owner.scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.owner.owner.scaleAnimation.setDuration(300);
        owner.owner.owner.scaleAnimation.setFillAfter(true);

        owner.owner.owner.pattern09Text.startAnimation(owner.owner.owner.scaleAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
