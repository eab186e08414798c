/*
 * Holds one list row's views; they are found once when CustomModeListAdapter inflates the row and
 * then reused from the view tag.
 */
package com.dalribex;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CustomModeViewHolder{
	public GridView gridView;
    /**
     * Static, so every holder shares this one field.
     */
    public static TextView idView;
    public TextView nameView;
    public TextView fashionView;
    public TextView speedView;
    public LinearLayout deleteButton;
    public LinearLayout editButton;
    public LinearLayout sendButton;
}
