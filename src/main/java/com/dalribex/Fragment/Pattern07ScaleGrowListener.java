/*
 * The middle link of patternText07's three-step pulse. It runs when Pattern07ScaleListener's
 * shrink ends and reaches the fragment as owner.owner. It stores the grow step in growAnimation,
 * separate from the spareAnimation used by step one, then chains a Pattern07ScaleShrinkListener
 * that is given this listener.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern07ScaleGrowListener implements Animation.AnimationListener {

    final Pattern07ScaleListener owner;
    Pattern07ScaleGrowListener(Pattern07ScaleListener pattern07ScaleListener)
    {
        this.owner=pattern07ScaleListener;
    }

    public void onAnimationEnd(Animation animation) {
        // Second step: grow from 1x to 1.2x in 300 ms, about the centre, stored in growAnimation.
        owner.owner.growAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        owner.owner.growAnimation.setDuration(300);
        owner.owner.growAnimation.setFillAfter(true);
        // This replaces the finished shrink on the view, and because that shrink kept 1x through
        // fillAfter, the grow starts from the same size.
        owner.owner.patternText07.startAnimation(owner.owner.growAnimation);
        // Set after start, but it still fires because the end comes later on the UI thread.
        owner.owner.growAnimation
                .setAnimationListener(new Pattern07ScaleShrinkListener(this));
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }

}
