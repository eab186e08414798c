package com.dalribex.shake;

/**
 * Told by LampController when the phone is shaken.
 */
public interface AnimationCallback {
    void startShake();
}
