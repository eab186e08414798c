/*
 * Final stage of tile 12's pulse. It shrinks pattern12Text from 1.2x to 1 over 300 ms and attaches
 * no listener, so the sequence finishes with the text at its normal size.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern12ShrinkListener implements Animation.AnimationListener {
    final Pattern12ExpandListener parentListener;

    Pattern12ShrinkListener(Pattern12ExpandListener expandListener) {
        super();
        parentListener = expandListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Two references back, through the expand stage and then the first listener, lead to the
        // fragment.
        parentListener.parentListener.fragment.scaleAnimation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
        parentListener.parentListener.fragment.scaleAnimation.setDuration(300);
        parentListener.parentListener.fragment.scaleAnimation.setFillAfter(true);
        parentListener.parentListener.fragment.pattern12Text.startAnimation(parentListener.parentListener.fragment.scaleAnimation);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
