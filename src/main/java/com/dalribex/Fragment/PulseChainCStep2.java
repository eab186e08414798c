/*
 * Second link of chain C. When the shrink on pattern07Text ends, it writes a 300 ms scale from
 * 1.0x to 1.2x into the fragment's scaleAnimation, starts it, and links PulseChainCStep3. Step1 is
 * kept here so the fragment can be reached as owner.owner.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是C的第二部分
class PulseChainCStep2 implements Animation.AnimationListener {

    final PulseChainCStep1 owner;

    PulseChainCStep2(PulseChainCStep1 owner) {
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
        // fillAfter keeps the 1.2x size showing between this step's end and the start of Step3.
        owner.owner.scaleAnimation.setFillAfter(true);

        owner.owner.pattern07Text.startAnimation(owner.owner.scaleAnimation);

        owner.owner.scaleAnimation.setAnimationListener(new PulseChainCStep3(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
