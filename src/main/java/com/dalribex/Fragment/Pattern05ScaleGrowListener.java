/*
 * The second link of the three-step patternText05 pulse. It runs when the first step's shrink ends
 * and reaches the fragment through owner.owner. It replaces the shared growAnimation with the grow
 * step, then chains a Pattern05ScaleShrinkListener for the third step, passing itself so that step
 * can reach the fragment as well.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern05ScaleGrowListener implements Animation.AnimationListener {

    final Pattern05ScaleListener owner;


    Pattern05ScaleGrowListener(Pattern05ScaleListener pattern05ScaleListener)
    {
        this.owner=pattern05ScaleListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Second step: grow from 1x to 1.2x in 300 ms, about the centre, stored in growAnimation.
        owner.owner.growAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        owner.owner.growAnimation.setDuration(300);
        owner.owner.growAnimation.setFillAfter(true);
        // Starting the grow step on the view replaces the view's finished first step, and
        // fillAfter holds 1.2x until the last step begins.
        owner.owner.patternText05.startAnimation(owner.owner.growAnimation);
        // Set after start, but it still fires because the end comes later on the UI thread.
        owner.owner.growAnimation.setAnimationListener(new Pattern05ScaleShrinkListener(this));

    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
