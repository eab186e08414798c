/*
 * GridView that lays out all of its rows at once instead of only a scrolled window of them.
 */
package com.dalribex.Fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);		
	}
	
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, and AT_MOST with it
        // lets the grid measure every row.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);	
	}

}
