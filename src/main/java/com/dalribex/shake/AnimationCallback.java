/*
 * Implemented by the screen that reacts to shakes; ShakeDetector calls it on the main thread.
 */
package com.dalribex.shake;

/**
 * Told by ShakeDetector when the phone is shaken.
 */
public interface AnimationCallback {
    void startShake();
}
