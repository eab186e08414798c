/*
 * Set on tile 05's first animation. When that animation ends, this listener starts the three-step
 * return chain. It builds the shrink in the fragment's shared spareAnimation and passes itself to
 * Pattern05ScaleGrowListener, which reaches back to the fragment as owner.owner.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern05ScaleListener implements Animation.AnimationListener {

    final DynamicModeFragment owner;

    Pattern05ScaleListener(DynamicModeFragment fragment)

    {
        this.owner=fragment;
    }

    public void onAnimationEnd(Animation animation) {
        // First of three steps on patternText05: shrink from 1.4x to 1x about the centre in 300
        // ms.
        owner.spareAnimation = new ScaleAnimation(1.4f, 1f, 1.4f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        owner.spareAnimation.setDuration(300);
        // fillAfter keeps the end scale, so the next step starts where this one stops.
        owner.spareAnimation.setFillAfter(true);
        owner.patternText05.startAnimation(owner.spareAnimation);
        // The listener is set after startAnimation, as in the later steps. The end callback
        // arrives on a later frame, so the grow listener is still reached.
        owner.spareAnimation.setAnimationListener(new Pattern05ScaleGrowListener(this));
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
