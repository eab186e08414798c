/*
 * Third stage of tile 12's pulse. After the return to 1.0x, it grows pattern12Text to 1.2x over
 * 300 ms, storing the animation in the fragment's shared scaleAnimation field, and chains
 * Pattern12ShrinkListener with itself as that listener's parent.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern12ExpandListener implements Animation.AnimationListener {
    /**
     * Earlier stage, kept only to reach its fragment; the last stage follows this reference one
     * hop further back.
     */
    final Pattern12AnimListener parentListener;

    Pattern12ExpandListener(Pattern12AnimListener animListener) {
        super();
        parentListener = animListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parentListener.fragment.scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
        parentListener.fragment.scaleAnimation.setDuration(300);
        parentListener.fragment.scaleAnimation.setFillAfter(true);
        parentListener.fragment.pattern12Text.startAnimation(parentListener.fragment.scaleAnimation);
        parentListener.fragment.scaleAnimation.setAnimationListener(new Pattern12ShrinkListener(this));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
