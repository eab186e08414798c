/*
 * Dialog in the MyDialogStyle theme that inflates whatever layout id it is given.
 */
package com.dalribex.intelligentlamp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dalribex.R;

public class LayoutDialog extends Dialog {
    private Context context;
    /**
     * -1 marks no layout, in which case onCreate sets no content view and the dialog shows nothing
     * of its own.
     */
    private int layoutId = -1;

    public LayoutDialog(Context context, int layoutId) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (layoutId != -1) {
            this.setContentView(layoutId);
        }
    }
}
