/*
 * Applies the pattern chosen in the activity's three-button fashion group. Each case stores
 * fashion 0, 1 or 2 for gradient, jump or strobe and calls tintRadioTexts. It then gives the
 * chosen button the selected background with white text and the other two the normal backgrounds.
 * The custom mode is resent only when runStop and openClose are both true.
 */
package com.dalribex;

import android.graphics.Color;
import android.widget.RadioGroup;

class CustomModeRadioListener implements
		RadioGroup.OnCheckedChangeListener {

	final CustomModeActivity activity;

	CustomModeRadioListener(CustomModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Events from any other radio group are ignored.
		if (group == activity.fashionGroup) {
			switch (checkedId) {
			case R.id.id_rb_gradient:
				activity.customMode.setFashion(0);

				activity.tintRadioTexts();

				activity.gradientRadio.setBackgroundResource(R.drawable.left_selected_cust);
				activity.jumpRadio.setBackgroundResource(R.drawable.middle_normal_cust);
				activity.strobeRadio.setBackgroundResource(R.drawable.right_normal_cust);
				activity.gradientRadio.setTextColor(Color.parseColor("#FFFFFF"));
				if(activity.runStop && activity.openClose){
					activity.sendCustomMode();
				}
				break;
			case R.id.id_rb_jump:
				activity.customMode.setFashion(1);

				activity.tintRadioTexts();

				activity.gradientRadio.setBackgroundResource(R.drawable.left_normal_cust);
				activity.jumpRadio.setBackgroundResource(R.drawable.middle_selected_cust);
				activity.strobeRadio.setBackgroundResource(R.drawable.right_normal_cust);
				activity.jumpRadio.setTextColor(Color.parseColor("#FFFFFF"));
				if(activity.runStop && activity.openClose){
					activity.sendCustomMode();
				}
				break;
			case R.id.id_rb_strobe:
				activity.customMode.setFashion(2);

				activity.tintRadioTexts();

				activity.gradientRadio.setBackgroundResource(R.drawable.left_normal_cust);
				activity.jumpRadio.setBackgroundResource(R.drawable.middle_normal_cust);
				activity.strobeRadio.setBackgroundResource(R.drawable.right_selected_cust);
				activity.strobeRadio.setTextColor(Color.parseColor("#FFFFFF"));
				if(activity.runStop && activity.openClose){
					activity.sendCustomMode();
				}
				break;
			// An unknown id changes nothing, not even the stored fashion.
			default:
				break;
			}
		}
	}

}
