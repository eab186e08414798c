package com.dalribex;

import com.dalribex.holocolorpicker.OnColorChangedListener;

/**
 * Stores the latest picker color in activity.pickedColor, which the confirm button reads.
 */
class ColorChangeListener implements OnColorChangedListener{
	final ColorItemClickListener owner;
	ColorChangeListener(ColorItemClickListener itemClickListener){
		owner = itemClickListener;
	}
	@Override
	public void onColorChanged(int color) {
		owner.activity.pickedColor = color;
		
	}

}
