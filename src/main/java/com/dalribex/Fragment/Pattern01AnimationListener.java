/*
 * Fixes ClickAnimationListener's tile to patternText01, read once at construction, so that view
 * must already exist.
 */
package com.dalribex.Fragment;

/** Brings tile 01 back to its size after its pulse. */
class Pattern01AnimationListener extends ClickAnimationListener {
    Pattern01AnimationListener(DynamicModeFragment fragment) {
        super(fragment, fragment.patternText01);
    }
}
