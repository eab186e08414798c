/*
 * The third and last link of the patternText05 chain. It reaches the fragment through
 * owner.owner.owner, a path that ties it to Pattern05ScaleGrowListener and Pattern05ScaleListener.
 * It overwrites the fragment's growAnimation again, so that field ends up holding this final step.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern05ScaleShrinkListener implements Animation.AnimationListener {

    final Pattern05ScaleGrowListener owner;

    Pattern05ScaleShrinkListener(Pattern05ScaleGrowListener pattern05ScaleGrowListener)
    {
        this.owner=pattern05ScaleGrowListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Last step: 1.2x back to 1x. No listener is set, so the pulse ends at normal size after
        // 900 ms in total.
        owner.owner.owner.growAnimation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        owner.owner.owner.growAnimation.setDuration(300);
        owner.owner.owner.growAnimation.setFillAfter(true);
        // fillAfter leaves the tile at exactly 1x, and since no listener follows, nothing else
        // runs on this tile.
        owner.owner.owner.patternText05.startAnimation(owner.owner.owner.growAnimation);

    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }

}
