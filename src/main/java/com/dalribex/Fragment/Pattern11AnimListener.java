/*
 * Second stage of tile 11's pulse. When the 100 ms swell ends, it scales pattern11Text from 1.4x
 * back to 1.0x over 300 ms, then chains Pattern11ExpandListener and passes itself so that the next
 * stage can find the fragment.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern11AnimListener implements Animation.AnimationListener {
    /**
     * Fragment whose scaleAnimationBack field and pattern11Text this stage overwrites and
     * animates.
     */
    final ModeFragment fragment;

    Pattern11AnimListener(ModeFragment modeFragment) {
        super();
        fragment = modeFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.scaleAnimationBack = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
        fragment.scaleAnimationBack.setDuration(300);
        fragment.scaleAnimationBack.setFillAfter(true);
        fragment.pattern11Text.startAnimation(fragment.scaleAnimationBack);
        fragment.scaleAnimationBack.setAnimationListener(new Pattern11ExpandListener(this));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
