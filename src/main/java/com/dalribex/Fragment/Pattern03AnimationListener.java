/*
 * Fixes ClickAnimationListener's tile to patternText03, read once at construction, so that view
 * must already exist.
 */
package com.dalribex.Fragment;

/** Brings tile 03 back to its size after its pulse. */
class Pattern03AnimationListener extends ClickAnimationListener {
    Pattern03AnimationListener(DynamicModeFragment fragment) {
        super(fragment, fragment.patternText03);
    }
}
