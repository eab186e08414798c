/*
 * Handles the delete, edit and send buttons of one custom mode list row, choosing the action by
 * the clicked view id. Each instance is bound to the row position passed in by
 * CustomModeListAdapter.getView. Edit opens CustomModeActivity with a copy of the stored mode, and
 * send hands the position to the adapter's sendCustomMode.
 */
package com.dalribex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.LinkedList;

class CustomModeItemClickListener implements android.view.View.OnClickListener{
	final CustomModeListAdapter adapter;
	/**
	 * Index into both adapter.items and LampSettings.customModes, fixed when the listener is
	 * built.
	 */
	private int position = -1;
	CustomModeItemClickListener(CustomModeListAdapter adapter,  int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		CustomMode customMode = null;
		int id =v.getId();
		if(id == R.id.id_btn_custommode_list_delete){
			// Removing from both lists keeps their indices aligned, and the list is redrawn so later
			// rows carry their new positions. Saving then moves later modes down one slot. A save
			// error is only printed.
			adapter.items.remove(position);
			//更新自定义模式列表
			LampSettings.customModes.remove(position);
			adapter.notifyDataSetChanged();
		   	try {
				LampSettings.saveCustomModes();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(id ==R.id.id_btn_custommode_list_edit){
			//根据点击的索引获取此索引中的自定义模式名称
			customMode = (CustomMode) LampSettings.customModes.get(position);
			String customModeName = customMode.getName();
            // A mode with no name opens in the editor under the custom_mode string.
            if(customModeName == null){
            	customModeName = adapter.context.getString(R.string.custom_mode);
            }
            //list是此模式的颜色块
            LinkedList list = customMode.getColorBlocks();
            //长度是16
            LinkedList colorBlocks = new LinkedList();
            //复制颜色块，无效的颜色块重置为默认颜色
            for(int i=0; i<16; i++){
            	// The copy lets the editor change blocks without touching the stored mode, which
            	// stays as it is until save replaces it at this index. Invalid blocks get
            	// 0x55FFFFFF, the color saveCustomModes writes into unused slots. Reading 16
            	// blocks requires the stored mode to hold at least 16.
            	ColorBlock colorBlockTmp = (ColorBlock  )list.get(i);
            	ColorBlock colorBlockNew = new ColorBlock(false, 0x55FFFFFF);
            	if(colorBlockTmp.isValid()){
            		colorBlockNew.setValid(true);
            		colorBlockNew.setColor(colorBlockTmp.getColor());
            	}
            	else{
            		colorBlockNew.setValid(false);
            		colorBlockNew.setColor(0x55FFFFFF);
            	}
            	colorBlocks.add(colorBlockNew);
            }
            int fashion = customMode.getFashion();
            int speed = customMode.getSpeed();
            CustomMode customModeToSend = new CustomMode(customModeName, true, colorBlocks, fashion, speed);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(CustomModeActivity.EXTRA_CUSTOM_MODE, customModeToSend);
            // False marks an edit, so the editor's save sets the mode back at this index instead
            // of adding a new one.
            bundle.putBoolean(CustomModeActivity.EXTRA_ADD_EDIT, false);   //编辑
            bundle.putInt(CustomModeActivity.EXTRA_CUSTOM_MODE_INDEX, position);
            // adapter.context must be an Activity, because it is cast to one to start the editor
            // with request code 5.
            intent.setClass(adapter.context, CustomModeActivity.class);
            intent.putExtras(bundle);
            ((Activity)adapter.context).startActivityForResult(intent, 5);
		}
		else if(id ==R.id.id_btn_custommode_list_send){
			adapter.sendCustomMode(position);
		}	
	}
}
