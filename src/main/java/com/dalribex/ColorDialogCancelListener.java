/*
 * Negative-button handler of the color dialog; its click changes neither the cell nor its
 * ColorBlock.
 */
package com.dalribex;

import android.content.DialogInterface;

class ColorDialogCancelListener implements DialogInterface.OnClickListener{

	ColorDialogCancelListener(ColorItemClickListener itemClickListener){
		owner = itemClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
	final ColorItemClickListener owner;

}
