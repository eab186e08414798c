/*
 * Handles the editor's save and back controls. Save checks the name, then puts activity.customMode
 * into LampSettings.customModes, at the front when adding or at modeIndex when editing. It then
 * stores all modes and closes with RESULT_OK. Back closes without saving.
 */
package com.dalribex;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.util.LinkedList;

class CustomModeButtonListener implements View.OnClickListener{
	CustomModeButtonListener(CustomModeActivity customModeActivity){
		this.activity = customModeActivity;
	}
	@Override
	public void onClick(View v) {
		if(v == activity.saveButton){		
            LinkedList list = activity.customMode.getColorBlocks();
            activity.modeName = activity.nameEdit.getText().toString();
            // An empty name, or one longer than 30 characters, shows a warning and leaves the
            // editor open; exactly 30 characters passes.
            if(TextUtils.isEmpty(activity.modeName)){
            	activity.showToast(R.drawable.tips_warning, activity.getString(R.string.message_null));
            }
            else if(activity.nameEdit.length() > 30){
            	activity.showToast(R.drawable.tips_warning, activity.getString(R.string.message_length));
            }
            else{
            	activity.customMode.setName(activity.modeName);
            	//判断是否有有效的颜色
            	boolean valid = false;
            	// Only the first 16 blocks are checked, so the block list must hold at least 16
            	// entries.
            	for(int i=0; i<16; i++){
            		ColorBlock colorBlock = (ColorBlock)list.get(i);
            		if(colorBlock.isValid() == true){
            			valid = true;
            			break;
            		}
            	}
            	activity.customMode.setValid(true);
            	// loadCustomModes refills and returns the shared LampSettings list, so the add or
            	// set below lands in the list that saveCustomModes writes.
            	LinkedList customModes = LampSettings.loadCustomModes();
            	// Adding needs at least one valid block and inserts at index 0, which moves each
            	// stored mode up one slot. Editing replaces the mode at modeIndex without that
            	// check.
            	if(activity.addEdit){
            		if(valid){
                		customModes.add(0, activity.customMode);
            		}
            		else{
            			activity.showToast(R.drawable.tips_warning, activity.getString(R.string.pls_select_color));
            			return;
            		}
            	}
            	else{
            		customModes.set(activity.modeIndex, activity.customMode);
            	}
            	try {
    				LampSettings.saveCustomModes();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            	activity.setResult(Activity.RESULT_OK);
            	activity.finish();
            }
		}
		else if(v == activity.backLayout){
			activity.finish();
		}
	}
	final CustomModeActivity activity; 
}
