package com.dalribex;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Applies pickedColor to the cell and to the block at the same index in activity.customMode,
 * marking it as picked.
 */
class ColorDialogConfirmListener implements DialogInterface.OnClickListener{
	ColorDialogConfirmListener(ColorItemClickListener itemClickListener, TextView textView, int position){
		owner = itemClickListener;
		view = textView;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.setBackgroundColor(owner.activity.pickedColor);
		ColorBlock colorBlock = (ColorBlock) (owner.activity.customMode.getColorBlocks().get(position));
		colorBlock.setValid(true);
		colorBlock.setColor(owner.activity.pickedColor);
		//如果自定义模式的开关为开，则实时发送颜色
		if(owner.activity.runStop && owner.activity.openClose){
			owner.activity.sendCustomMode();
		}
	}
	final ColorItemClickListener owner;
	private final int position;
	private final TextView view;

}
