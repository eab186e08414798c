/*
 * Runs when Pattern08ScaleListener's shrink ends. It reaches the fragment as owner.owner and puts
 * the grow step in growAnimation, apart from spareAnimation, which holds step one. It then chains
 * a Pattern08ScaleShrinkListener given this listener. That listener stores the last step in
 * currentAnimation, so growAnimation keeps this grow step after the chain ends.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern08ScaleGrowListener implements Animation.AnimationListener {

    final Pattern08ScaleListener owner;
    Pattern08ScaleGrowListener(Pattern08ScaleListener pattern08ScaleListener)
    {
        this.owner=pattern08ScaleListener;
    }

    public void onAnimationEnd(Animation animation) {
        // Second step: grow from 1x to 1.2x in 300 ms about the centre. The view stays at 1.2x
        // until Pattern08ScaleShrinkListener acts.
        owner.owner.growAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.owner.growAnimation.setDuration(300);
        owner.owner.growAnimation.setFillAfter(true);
        // Starting the grow replaces the finished shrink on the view. Because the shrink ended at
        // 1x with fillAfter, the size does not jump.
        owner.owner.patternText08.startAnimation(owner.owner.growAnimation);
        // Set after start, but it still fires because the end comes later on the UI thread.
        owner.owner.growAnimation
                .setAnimationListener(new Pattern08ScaleShrinkListener(this));
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }

}
