package com.dalribex.Fragment;

/** Brings tile 06 back to its size after its pulse. */
class Pattern06AnimationListener extends ClickAnimationListener {
    Pattern06AnimationListener(DynamicModeFragment fragment) {
        super(fragment, fragment.patternText06);
    }
}
