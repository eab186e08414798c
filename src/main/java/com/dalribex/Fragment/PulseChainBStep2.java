/*
 * Second link of chain B. When the shrink on pattern05Text ends, it puts a 300 ms scale from 1.0x
 * to 1.2x into the fragment's scaleAnimation and starts it. It then links PulseChainBStep3,
 * passing itself so the fragment stays reachable as owner.owner.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是B的第二部分
class PulseChainBStep2 implements Animation.AnimationListener {

    final PulseChainBStep1 owner;

    PulseChainBStep2(PulseChainBStep1 owner) {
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
        // With fillAfter, the icon holds the 1.2x size after the grow step until Step3 starts its
        // own scale.
        owner.owner.scaleAnimation.setFillAfter(true);

        owner.owner.pattern05Text.startAnimation(owner.owner.scaleAnimation);

        owner.owner.scaleAnimation.setAnimationListener(new PulseChainBStep3(this));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
