/*
 * Listener for the first animation on the fragment's pattern04Text icon. When that animation ends,
 * this listener builds a 300 ms scale from 1.4x to 1.0x about the view's centre and stores it in
 * the shared scaleAnimationBack field. It then starts that scale and hands itself on to
 * PulseChainAStep2.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

//图标跳动动画：从1.4倍缩回原大小，再放大到1.2倍，最后缩回原大小
//这是A的第一部分
class PulseChainAStep1 implements Animation.AnimationListener {

    final ModeFragment owner;

    PulseChainAStep1(ModeFragment owner) {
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

        // fillAfter keeps the icon at 1.0x once the 300 ms shrink ends, until the next step
        // replaces the animation.
        owner.pattern04Text.startAnimation(owner.scaleAnimationBack);

        // The listener is attached just after startAnimation. The animation runs on later frames,
        // so its end still reaches Step2.
        owner.scaleAnimationBack.setAnimationListener(new PulseChainAStep2(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
