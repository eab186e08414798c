/*
 * Middle link of chain F. When the shrink on pattern10Text ends, it stores a 300 ms scale from
 * 1.0x to 1.2x in the fragment's scaleAnimation and starts it. It links PulseChainFStep3, which
 * reaches the fragment as owner.owner.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是F的第二部分
class PulseChainFStep2 implements Animation.AnimationListener {

    final PulseChainFStep1 owner;

    PulseChainFStep2(PulseChainFStep1 owner) {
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
        // fillAfter holds the 1.2x size until the last step takes over.
        owner.owner.scaleAnimation.setFillAfter(true);

        owner.owner.pattern10Text.startAnimation(owner.owner.scaleAnimation);

        owner.owner.scaleAnimation.setAnimationListener(new PulseChainFStep3(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
