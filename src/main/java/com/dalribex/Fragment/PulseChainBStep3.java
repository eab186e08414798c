/*
 * Final link of chain B. When the grow on pattern05Text ends, it replaces the fragment's
 * scaleAnimation with a 300 ms scale from 1.2x to 1.0x. With fillAfter set and no further
 * listener, the icon rests at its normal size.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是B的第三部分
class PulseChainBStep3 implements Animation.AnimationListener {

    final PulseChainBStep2 owner;

    PulseChainBStep3(PulseChainBStep2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The fragment is reached through Step2 and then Step1 (owner.owner.owner). The B chain
        // adds 900 ms in all.
        owner.owner.owner.scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.owner.owner.scaleAnimation.setDuration(300);
        owner.owner.owner.scaleAnimation.setFillAfter(true);

        owner.owner.owner.pattern05Text.startAnimation(owner.owner.owner.scaleAnimation);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
