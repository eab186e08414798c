/*
 * Clears a colour cell on long press. The cell's view and its ColorBlock both get a translucent
 * white and the block is marked not valid. The mode is resent only when runStop and openClose are
 * both set.
 */
package com.dalribex;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CustomModeItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final CustomModeActivity activity;

	CustomModeItemLongClickListener(CustomModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		TextView colorBlock = (TextView) view
				.findViewById(R.id.id_tv_custommode_gridview);

		colorBlock.setBackgroundColor(Color.argb(85, 255, 255, 255));

		// The grid position indexes the block list directly, so grid order must match list order.
		ColorBlock cb = (ColorBlock) activity.customMode.getColorBlocks().get(position);
		cb.setValid(false);
		cb.setColor(Color.argb(85, 255, 255, 255));
		if(activity.runStop && activity.openClose){
			activity.sendCustomMode();
		}
		// Returning true consumes the long press.
		return true;
	}


}
