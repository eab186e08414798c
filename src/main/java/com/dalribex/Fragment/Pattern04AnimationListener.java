/*
 * Fixes ClickAnimationListener's tile to patternText04, read once at construction, so that view
 * must already exist.
 */
package com.dalribex.Fragment;

/** Brings tile 04 back to its size after its pulse. */
class Pattern04AnimationListener extends ClickAnimationListener {
    Pattern04AnimationListener(DynamicModeFragment fragment) {
        super(fragment, fragment.patternText04);
    }
}
