/*
 * Holds the one Activity passed at construction and offers no other behaviour.
 */
package com.dalribex.robatee;

import android.app.Activity;

public class ActivityHelper {
    // 当前Activity
    private Activity activity;

    public ActivityHelper(Activity activity) {
        super();
        this.activity = activity;
    }
}
