/*
 * Builds a custom toast view once in the private constructor, which is reached through makeText.
 * The toast, icon and text views are kept, so setText and setType can change an existing toast and
 * show can be called again. No icon is set at creation, so the ImageView stays empty until setType
 * runs.
 */
package com.dalribex.Util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A reusable toast showing an icon and a text; its view is built in code.
 */
public class ToastCompat {
    /**
     * The same Toast object is reused by show, cancel and the setters.
     */
    private final Toast toast;
    private final ImageView iconView;
    private final TextView textView;

    private ToastCompat(Context context, String text, int duration) {
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.parseColor("#cc000000"));
        iconView = new ImageView(context);
        layout.addView(iconView);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(padding, 0, 0, 0);
        textView.setText(text);
        layout.addView(textView);
        toast = new Toast(context);
        // The duration is passed straight to Toast, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(duration);
        toast.setView(layout);
    }

    public static ToastCompat makeText(Context context, String text, int duration) {
        return new ToastCompat(context, text, duration);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        // cancel hides the toast if it is showing, or drops it if it is still queued.
        toast.cancel();
    }

    public void setText(String text) {
        // This changes only the label; the icon and the duration stay as they were.
        textView.setText(text);
    }

    /**
     * Sets the icon; iconRes is a drawable id.
     */
    public void setType(int iconRes) {
        iconView.setImageResource(iconRes);
    }
}
