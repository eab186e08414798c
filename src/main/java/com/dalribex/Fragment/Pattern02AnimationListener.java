/*
 * Fixes ClickAnimationListener's tile to patternText02, read once at construction, so that view
 * must already exist.
 */
package com.dalribex.Fragment;

/** Brings tile 02 back to its size after its pulse. */
class Pattern02AnimationListener extends ClickAnimationListener {
    Pattern02AnimationListener(DynamicModeFragment fragment) {
        super(fragment, fragment.patternText02);
    }
}
