/*
 * Collects a translucency flag and a colour resource through its setters, and build() then reads
 * both once. build() tints the activity's window and measures the status bar height, so the
 * setters must be called before build(), or their values are missed. The result is a
 * StatusBarInsets that a title bar can pad itself with.
 */
package com.andexert.library;

import android.app.Activity;
import android.os.Build;

/**
 * Status bar set-up of a screen: whether the bar is translucent and which colour resource tints it.
 * build() applies the colour and returns the insets that a title bar is padded with.
 */
public class StatusBarConfig {
    private final Activity activity;
    private boolean translucent;
    private int colorRes;

    public StatusBarConfig(Activity activity) {
        this.activity = activity;
    }

    public void setTranslucentStatus(boolean translucent) {
        this.translucent = translucent;
    }

    public void setStatusBarColor(int colorRes) {
        this.colorRes = colorRes;
    }

    public StatusBarInsets build() {
        // A colour resource of 0 means no colour was set. Window tinting needs Lollipop or later,
        // so on older systems this step is skipped.
        if (colorRes != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
        int top = 0;
        if (translucent) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform has no such dimension, and the inset then
            // stays 0.
            top = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        }
        // The bottom inset is always 0 here.
        return new StatusBarInsets(top, 0);
    }
}
