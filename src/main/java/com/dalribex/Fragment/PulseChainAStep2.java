/*
 * Second link of chain A. When the shrink ends, it stores a new 300 ms scale from 1.0x to 1.2x on
 * pattern04Text in the fragment's scaleAnimation field, starts it, and passes itself to
 * PulseChainAStep3. The fragment is reached as owner.owner, through the Step1 listener.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是A的第二部分
class PulseChainAStep2 implements Animation.AnimationListener {

    final PulseChainAStep1 owner;

    PulseChainAStep2(PulseChainAStep1 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Writing scaleAnimation replaces whatever object the fragment held in that field before.
        owner.owner.scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.owner.scaleAnimation.setDuration(300);
        owner.owner.scaleAnimation.setFillAfter(true);

        owner.owner.pattern04Text.startAnimation(owner.owner.scaleAnimation);

        owner.owner.scaleAnimation.setAnimationListener(new PulseChainAStep3(this));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
