/*
 * Builds a message dialog in code through a fluent chain. builder() must be called first, because
 * it creates the dialog and every view the setters write to; any setter or show called earlier
 * throws NullPointerException. Each setter fills one view and makes it visible, so any part never
 * set stays gone. Each button's click goes through DismissClickListener.
 */
package com.dalribex.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with an optional title and up to two buttons; its view is built in code.
 * A button runs its listener and then closes the dialog.
 */
public class AlertDialogBuilder {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder builder() {
        // This is 16 dp in pixels, 32 px at density 2.0. The message reuses it as top and bottom
        // padding to keep space from the title and the buttons.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setVisibility(View.GONE);
        layout.addView(titleView);
        messageView = new TextView(context);
        messageView.setPadding(0, padding, 0, padding);
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        // Width 0 with weight 1 on both buttons splits the row evenly. When only one button is
        // visible it takes the whole row, because gone views get no share of the weight.
        buttonLayout.addView(negativeButton, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        positiveButton = new Button(context);
        positiveButton.setVisibility(View.GONE);
        buttonLayout.addView(positiveButton, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttonLayout);
        dialog = new Dialog(context);
        // This must come before setContentView, because requesting a window feature after content
        // is set throws AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        // Each call wraps the listener anew, so a second call replaces the first listener. The
        // listener must not be null, because the wrapper calls it without a check.
        positiveButton.setOnClickListener(new DismissClickListener(dialog, listener));
        positiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new DismissClickListener(dialog, listener));
        negativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        // Setters called after show still change the views in place, so the open dialog updates.
        dialog.show();
    }

    /**
     * Runs the caller's listener, then closes the dialog.
     */
    private static class DismissClickListener implements View.OnClickListener {
        private final Dialog dialog;
        private final View.OnClickListener listener;

        DismissClickListener(Dialog dialog, View.OnClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
            // Dismiss runs after the listener, so a listener that throws leaves the dialog open.
            dialog.dismiss();
        }
    }
}
