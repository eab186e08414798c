/*
 * Second link of chain E. When the shrink on pattern09Text ends, it writes a 300 ms scale from
 * 1.0x to 1.2x into the fragment's scaleAnimation, starts it, and passes itself to
 * PulseChainEStep3. The fragment is reached through Step1 as owner.owner.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是E的第二部分
class PulseChainEStep2 implements Animation.AnimationListener {

    final PulseChainEStep1 owner;

    PulseChainEStep2(PulseChainEStep1 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.owner.scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.owner.scaleAnimation.setDuration(300);
        // fillAfter keeps pattern09Text at 1.2x until Step3 replaces the animation.
        owner.owner.scaleAnimation.setFillAfter(true);

        owner.owner.pattern09Text.startAnimation(owner.owner.scaleAnimation);

        owner.owner.scaleAnimation.setAnimationListener(new PulseChainEStep3(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
