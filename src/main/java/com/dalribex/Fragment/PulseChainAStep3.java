/*
 * Last link of chain A. When the growth to 1.2x ends, it sets the fragment's scaleAnimation to a
 * 300 ms scale from 1.2x back to 1.0x on pattern04Text. fillAfter keeps the icon at normal size,
 * and no listener is added, so the chain stops here.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是A的第三部分
class PulseChainAStep3 implements Animation.AnimationListener {

    final PulseChainAStep2 owner;

    PulseChainAStep3(PulseChainAStep2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fragment is three hops away: Step2's owner is Step1, whose owner is the fragment.
        // All three steps together take 900 ms.
        owner.owner.owner.scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.owner.owner.scaleAnimation.setDuration(300);
        owner.owner.owner.scaleAnimation.setFillAfter(true);

        owner.owner.owner.pattern04Text.startAnimation(owner.owner.owner.scaleAnimation);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
