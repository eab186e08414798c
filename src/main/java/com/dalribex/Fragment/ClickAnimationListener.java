/*
 * Attached to a tile's pulse. When that pulse ends, it starts the return scale on the tile given
 * at construction and stores it in the owner's spareAnimation. Other tiles' listeners also
 * overwrite that field, so it holds only the latest animation. Subclasses only choose the tile.
 */
package com.dalribex.Fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Ends a tile pulse: once the tile has grown to 1.4x, brings it back to 1x about its centre in
 * 300 ms.
 */
class ClickAnimationListener implements Animation.AnimationListener {
    final DynamicModeFragment owner;
    private final View view;

    ClickAnimationListener(DynamicModeFragment fragment, View view) {
        this.owner = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.spareAnimation = new ScaleAnimation(1.4F, 1.0F, 1.4F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        owner.spareAnimation.setDuration(300L);
        // fillAfter leaves the tile at 1x once the 300 ms have passed.
        owner.spareAnimation.setFillAfter(true);
        view.startAnimation(owner.spareAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
