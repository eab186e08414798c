/*
 * Cell holder that ColorGridAdapter keeps in a view tag to reuse the label.
 */
package com.dalribex;

import android.widget.TextView;

public final class ColorGridViewHolder{
	final ColorGridAdapter owner;
	public ColorGridViewHolder(ColorGridAdapter adapter)
	{
		owner = adapter;
	}
	public TextView label;
}
