/*
 * Builds a bottom action sheet in code. create() makes the dialog, the layout and the message
 * view, and must run before any other method. addItem then appends rows below the message in call
 * order. itemCount numbers the rows, so each row's click reports its own fixed index.
 */
package com.dalribex.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An action sheet at the bottom of the screen: a message and coloured item rows. Tapping a row
 * closes the sheet and calls its callback with the row's index.
 */
public class DialogBuilder {
    private final Context context;
    private Dialog dialog;
    private LinearLayout layout;
    private TextView messageView;
    private int padding;
    private int itemCount;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder create() {
        // This is 14 dp in pixels, 28 px at density 2.0. It is kept in a field because addItem
        // pads every row with it.
        padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.GRAY);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);
        dialog = new Dialog(context);
        // Like the other dialogs, this must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // Bottom gravity with full width and wrap-content height makes the window a sheet along
        // the screen's bottom edge, just as tall as its rows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * color.color is the ARGB int used for the row's text. The callback must not be null, because
     * a click calls it without a check.
     */
    public DialogBuilder addItem(String text, DialogColor color, DialogCallback callback) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(18);
        item.setTextColor(color.color);
        item.setGravity(Gravity.CENTER);
        item.setPadding(padding, padding, padding, padding);
        // The index is captured before the increment, so the first added row reports 0 and the
        // second reports 1. The message view is never counted.
        item.setOnClickListener(new ItemClickListener(dialog, callback, itemCount));
        itemCount++;
        layout.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closes the sheet, then reports the row's index.
     */
    private static class ItemClickListener implements View.OnClickListener {
        private final Dialog dialog;
        private final DialogCallback callback;
        private final int index;

        ItemClickListener(Dialog dialog, DialogCallback callback, int index) {
            this.dialog = dialog;
            this.callback = callback;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The sheet is dismissed before the callback runs, so it closes even if the callback
            // throws.
            dialog.dismiss();
            callback.onConfirm(index);
        }
    }
}
