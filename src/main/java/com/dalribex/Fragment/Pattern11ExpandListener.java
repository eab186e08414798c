/*
 * Third stage of tile 11's pulse. Starting from 1.0x, it grows pattern11Text to 1.2x over 300 ms,
 * replacing the fragment's shared scaleAnimation, and chains Pattern11ShrinkListener with itself
 * as that listener's parent.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern11ExpandListener implements Animation.AnimationListener {
    /**
     * Previous stage, kept only for its fragment reference; the next stage reaches the fragment
     * through this field.
     */
    final Pattern11AnimListener parentListener;

    Pattern11ExpandListener(Pattern11AnimListener pattern11AnimListener) {
        super();
        parentListener = pattern11AnimListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parentListener.fragment.scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
        parentListener.fragment.scaleAnimation.setDuration(300);
        parentListener.fragment.scaleAnimation.setFillAfter(true);
        parentListener.fragment.pattern11Text.startAnimation(parentListener.fragment.scaleAnimation);
        parentListener.fragment.scaleAnimation.setAnimationListener(new Pattern11ShrinkListener(this));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
