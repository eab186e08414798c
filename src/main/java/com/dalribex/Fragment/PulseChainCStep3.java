/*
 * Closing link of chain C. When the grow on pattern07Text ends, it sets the fragment's
 * scaleAnimation to a 300 ms scale from 1.2x down to 1.0x with fillAfter. It attaches no listener,
 * so nothing runs after it.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是C的第三部分
class PulseChainCStep3 implements Animation.AnimationListener {

    final PulseChainCStep2 owner;

    PulseChainCStep3(PulseChainCStep2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fragment is reached as owner.owner.owner, through Step2 and Step1. The three C steps
        // together run 900 ms.
        owner.owner.owner.scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.owner.owner.scaleAnimation.setDuration(300);
        owner.owner.owner.scaleAnimation.setFillAfter(true);

        owner.owner.owner.pattern07Text.startAnimation(owner.owner.owner.scaleAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
