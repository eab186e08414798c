/*
 * Opens a color-picker dialog for the tapped editor grid cell. The picker and its SV and
 * saturation bars come from a newly inflated dialog layout. The picker and SV bar are stored on
 * the activity, and ColorChangeListener copies each color change into activity.pickedColor. The OK
 * button's ColorDialogConfirmListener gets the tapped cell and its position, so it writes
 * pickedColor into that cell and the matching ColorBlock; Cancel goes to
 * ColorDialogCancelListener. Each tap builds new views and listeners and replaces the activity's
 * earlier picker references.
 */
package com.dalribex;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalribex.holocolorpicker.ColorPicker;
import com.dalribex.holocolorpicker.SVBar;
import com.dalribex.holocolorpicker.SaturationBar;

/**
 * 选择颜色
 *
 */
class ColorItemClickListener implements AdapterView.OnItemClickListener{
	ColorItemClickListener(CustomModeActivity customModeActivity){
		this.activity = customModeActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		// The id is the label ColorGridAdapter inflates for mode-0 cells. The cast of its
		// background holds because getView sets that background with setBackgroundColor.
		TextView textView = (TextView) view.findViewById(R.id.id_tv_custommode_gridview);
		int color = ((ColorDrawable) textView.getBackground()).getColor();
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		 final AlertDialog.Builder colorDialogBuilder = new AlertDialog.Builder(activity);
		 View colorPickerDialogView = View.inflate(activity, R.layout.colorpicker_dialog, null);
		 // The picker and bar are stored on the activity. While the dialog is open,
		 // ColorChangeListener writes each change into pickedColor.
		 activity.colorPicker = (ColorPicker) colorPickerDialogView.findViewById(R.id.color_colorpicker_dialog);
		 activity.svBar = (SVBar) colorPickerDialogView.findViewById(R.id.svbar_colorpicker_dialog);
		 SaturationBar saturationBar = (SaturationBar) colorPickerDialogView.findViewById(R.id.saturationbar);
		 // The bars are attached before the listener is set, so moving a bar changes the picker
		 // color that the listener reports.
		 activity.colorPicker.addSVBar(activity.svBar);
		 activity.colorPicker.addSaturationBar(saturationBar);
		 activity.colorPicker.getColor();
		 activity.colorPicker.setOldCenterColor(activity.colorPicker.getColor());
		 activity.colorPicker.setOnColorChangedListener(new ColorChangeListener(this));
		 colorDialogBuilder.setView(colorPickerDialogView);
		 colorDialogBuilder.setPositiveButton(activity.getString(R.string.superman_ok), new ColorDialogConfirmListener(this, textView, position))
			             .setNegativeButton(activity.getString(R.string.superman_cancel), new ColorDialogCancelListener(this)).create();
		 colorDialogBuilder.show();
	}
	
	final CustomModeActivity activity;

}
