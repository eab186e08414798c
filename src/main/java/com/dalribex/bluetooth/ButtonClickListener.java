/*
 * Handles the scan screen's three buttons by comparing the clicked view with each of
 * DeviceScanActivity's buttons. Connect gathers the rows marked in the adapter's selection states,
 * stops scanning, hands them to MainActivity in the "items" extra and closes the scan screen.
 * Delete removes checked rows whose device info says they are removable and unchecks the rest.
 * Select all checks or unchecks every row, choosing by the button's current label.
 */
package com.dalribex.bluetooth;

import android.content.Intent;
import android.view.View;

import com.dalribex.Fragment.MainActivity;
import com.dalribex.R;
import com.dalribex.data.model.BluetoothDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ButtonClickListener implements View.OnClickListener {

	final DeviceScanActivity activity;
	
	
	
	ButtonClickListener(final DeviceScanActivity activity1) {
	
		activity = activity1;
	}
	

	@Override
	public void onClick(View view) {
		
		if(view==activity.connectButton){
			// With no rows there is nothing to pass on, so the click does nothing and the scan
			// state is left as it is.
			if(activity.deviceListView.getCount()==0)return;
			
			List items=new ArrayList();
    		// Keys of the selection map are positions in deviceList; only entries whose value is
    		// true are collected.
    		Iterator<Map.Entry<Integer,Boolean>> iter=activity.deviceAdapter.getSelectionStates().entrySet().iterator();
    		while(iter.hasNext()){
    				Map.Entry<Integer,Boolean> entry=iter.next();
    				int key=(int)entry.getKey();
    				boolean value=(boolean)entry.getValue();
    				if(value){
    					items.add(activity.deviceList.get(key));
    				}
    		}
    		
    		DeviceScanActivity.setScanEnabled(activity, false);
    		Intent intent=new Intent(activity,MainActivity.class);
    		intent.putExtra("items", (Serializable)items);
    		activity.startActivity(intent);
    		activity.finish();
			
    		
		}
		
		
		
		
		
		
		
		if (view == activity.deleteButton) {
			
			
			
			Map<Integer,Boolean> map=activity.deviceAdapter.getCheckStates();
			int size=activity.deviceAdapter.getCount();
			// Example: three rows, rows 0 and 1 checked and removable; index 0 removes position 0,
			// index 1 then maps to current 0 and removes it, and index 2 also maps to 0.
			for(int index=0;index<size;index++){
				// Shift the position by the number of items already removed
				int current=index-(size-activity.deviceAdapter.getCount());
				
				if(map.get(index)!=null){
					if(map.get(index)==true){
						if(((BluetoothDeviceInfo) activity.deviceAdapter.getItem(current)).isRemovable()){
							activity.deviceAdapter.getCheckStates().remove(index);
							activity.deviceAdapter.removeItem( current);
						}else{
							// current is never above index, so this write only touches a key the
							// loop has already passed.
							map.put(current, false);
						}
					}
				}
				
			}
			// Every row left is unchecked now, but the map's keys are the old positions: they are
			// dropped, and getView stores false for each row it shows.
			map.clear();
			
			activity.deviceAdapter.notifyDataSetChanged();
		}
		
		if(view==activity.selectAllButton){
			if(activity.deviceListView.getCount()==0)return;
			// The label tells the direction: while it reads check_all every row gets checked and
			// the label flips to DeleAll, otherwise all rows are unchecked.
			if(activity.selectAllButton.getText().toString().trim().equals(activity.getString(R.string.check_all))){
				activity.deviceAdapter.setAllChecked(true);
				activity.deviceAdapter.notifyDataSetChanged();
				activity.selectAllButton.setText(activity.getString(R.string.DeleAll));
			}else{
				activity.deviceAdapter.setAllChecked(false);
				activity.deviceAdapter.notifyDataSetChanged();
				activity.selectAllButton.setText(activity.getString(R.string.check_all));
			}
		}
	}
		
	
}
