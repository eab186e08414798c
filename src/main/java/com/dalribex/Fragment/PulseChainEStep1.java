/*
 * Chain E pulses the fragment's pattern09Text icon. When the first animation ends, it puts a 300
 * ms centred scale from 1.4x to 1.0x into the shared scaleAnimationBack field. It starts that
 * scale and links PulseChainEStep2 to its end.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//这是E的第一部分
class PulseChainEStep1 implements Animation.AnimationListener {

    final ModeFragment owner;

    PulseChainEStep1(ModeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.scaleAnimationBack = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.scaleAnimationBack.setDuration(300);
        owner.scaleAnimationBack.setFillAfter(true);

        owner.pattern09Text.startAnimation(owner.scaleAnimationBack);

        // The listener is set after startAnimation; the 300 ms run gives the end callback time to
        // find it.
        owner.scaleAnimationBack.setAnimationListener(new PulseChainEStep2(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
