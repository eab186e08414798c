/*
 * Shows a battery screen that starts with a fixed 20% image and text. A BatteryReceiver is
 * registered for the data-available broadcast action from onCreate until onDestroy. A click on the
 * back area is handled by BatteryBackClickListener.
 */
package com.dalribex.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalribex.R;

/**
 * 电池电量显示功能
 * 
 */

public class Battery_activity extends Activity {
	TextView animationView, batteryNumber;

	LinearLayout batteryLayout;
	/**
	 * The same instance is registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	private RelativeLayout backLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.battery);
		registerReceiver(batteryReceiver, createIntentFilter());
		backLayout = (RelativeLayout) findViewById(R.id.batteryactivity_back);
		batteryLayout = (LinearLayout) findViewById(R.id.LinearLayout_battery);
		animationView = (TextView) findViewById(R.id.animationIV);
		batteryNumber = (TextView) findViewById(R.id.battery_number);
		batteryNumber.setTextColor(Color.rgb(100, 100, 100));

		// A fixed 20% starting display, set regardless of any received value.
		animationView.setBackgroundResource(R.drawable.battery_20);
		batteryNumber.setText("20%");
		batteryLayout.setBackgroundColor(Color.rgb(244, 244, 206));
		backLayout.setOnClickListener(new BatteryBackClickListener(this));
	}

	
   
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(batteryReceiver);
		finish();
	}

	/**
	 * Holds a single action string, so the receiver gets only that broadcast.
	 */
	private static IntentFilter createIntentFilter() {

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }
}
