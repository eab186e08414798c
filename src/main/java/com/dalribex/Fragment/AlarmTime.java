/*
 * Edits one lamp timer. The screen restores hour, minute and weekdays from the launching intent.
 * On confirm it builds an 11-byte command, broadcasts it through the bound DeviceControlActivity
 * when one is set, and returns the chosen values to the caller with result code 1. The weekday
 * checkboxes, in Monday-to-Sunday order, drive both the bit mask sent to the device and the
 * readable day list sent back. The "timer" extra selects the timer index and flows into both
 * outputs, while cancel finishes without setting a result.
 */
package com.dalribex.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalribex.R;
import com.dalribex.bluetooth.DeviceControlActivity;

import java.util.ArrayList;

public class AlarmTime extends Activity implements View.OnClickListener{
	private static final String TAG = AlarmTime.class.getSimpleName();
	
	// UI
	TimePicker timePicker;
	
	Context context;
	
	/**
	 * Not assigned in this class; sendCommand skips sending while it is null.
	 */
	DeviceControlActivity deviceControl;
	
	private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	/**
	 * Bit i is set when checkbox i is checked, bit 0 for Monday through bit 6 for Sunday, and
	 * buildCommand may also set bit 7. The value is kept after buildCommand so finishWithResult
	 * can return it.
	 */
	private byte weekBits = 0x00;
	
	private Intent intent;
	
	/**
	 * Bound in onCreate and unbound in onDestroy.
	 */
	private final ServiceConnection serviceConnection = new AlarmTimeConnection(this); 
	
	/**
	 * Finds the shared title bar's title and its confirm and cancel areas and routes their clicks
	 * to this activity. The order in which checkboxes are added fixes each weekday's bit position.
	 */
	private void initViews() {
		TextView  tittleBarTextView = (TextView)this.findViewById(R.id.titlebar).findViewById(R.id.titlebar_center_title);
		if(tittleBarTextView!=null) {
			tittleBarTextView.setText(R.string.edit);
		}

		RelativeLayout sure = (RelativeLayout)this.findViewById(R.id.titlebar).findViewById(R.id.titlebar_right_layout);
		RelativeLayout cancel = (RelativeLayout)this.findViewById(R.id.titlebar).findViewById(R.id.titlebar_left_layout)	;
		cancel.setVisibility(View.VISIBLE);
		sure.setVisibility(View.VISIBLE);
		sure.setOnClickListener(this);		
		cancel.setOnClickListener(this);		
		
		ImageView btnSure = (ImageView)this.findViewById(R.id.titlebar).findViewById(R.id.view_right);
		ImageView btnCancel = (ImageView)this.findViewById(R.id.titlebar).findViewById(R.id.view_left);
		
		timePicker = (TimePicker) findViewById(R.id.timePicker1);
		timePicker.setIs24HourView(true);
		checkBoxes.add((CheckBox) findViewById(R.id.checkbox_monday));
		checkBoxes.add((CheckBox) findViewById(R.id.checkbox_tuesday));
		checkBoxes.add((CheckBox) findViewById(R.id.checkbox_wednesday));
		checkBoxes.add((CheckBox) findViewById(R.id.checkbox_thursday));
		checkBoxes.add((CheckBox) findViewById(R.id.checkbox_friday));
		checkBoxes.add((CheckBox) findViewById(R.id.checkbox_saturday));
		checkBoxes.add((CheckBox) findViewById(R.id.checkbox_sunday));
		
		// INVISIBLE hides the music area of the shared layout but keeps its space.
		findViewById(R.id.musicLayout).setVisibility(View.INVISIBLE);
	}
	
	/** Builds the alarm command for the device from the chosen days and time **/
	private byte[] buildCommand(int timerIndex) {
		
		// Reset first so a day unchecked since the last build loses its bit. Example: Monday and
		// Wednesday checked give 1 | 4 = 0x05.
		weekBits = 0x00;
		for (int i = 0; i < 7; i++) {
			if (checkBoxes.get(i).isChecked()) {
				weekBits = (byte) (weekBits | (1 << i));
			}
		}
		
		int onOff = 0;
		// open
		if(timerIndex == 1){
			Log.i("TAGG", "默认是开灯");
			weekBits = (byte) (0x80 | weekBits);
			onOff = 1;
		}
		// close
		if(timerIndex == 0){
			Log.i("TAGG", "默认是关灯");
			onOff=1;
		}
		
		// Both values fit in a byte: hour 0–23 in 24-hour mode and minute 0–59.
		byte hour = (byte)timePicker.getCurrentHour().byteValue();
		byte minute = (byte)timePicker.getCurrentMinute().byteValue();
		
		// Byte 10 is never written and keeps Java's default 0.
		byte[] sendMessage = new byte[11];
        sendMessage[0] = 0x45;
		sendMessage[1] = 0x58;
		sendMessage[2] = 0x43;
		sendMessage[3] = 0x08;
		sendMessage[4] = 0x06;
		sendMessage[5] = 0x02;
		sendMessage[6] = weekBits; 
		sendMessage[7] = hour;
		sendMessage[8] = minute;
		sendMessage[9] = (byte) onOff; 
	    
	    return sendMessage;
	}
	
	/** return all setting data **/
	private void finishWithResult() {
		// Joins the names of checked days with "、" in Monday-to-Sunday order, so Tuesday and
		// Friday give the two localized names separated by "、". With no day checked, the set_week
		// text is used instead.
		StringBuffer sBuffer= new StringBuffer();
		Boolean hasCheck = false;
		for (int i = 0; i < 7; i++) {
			if (checkBoxes.get(i).isChecked()) {
				// Index 6, Sunday, is handled by the default branch.
				switch (i) {
				case 0: {
					if(hasCheck){
						sBuffer.append("、");
					}
					sBuffer.append(getString(R.string.lamp_Monday));
					hasCheck = true;
					break;
				}
				case 1: {
					if(hasCheck){
						sBuffer.append("、");
					}
					sBuffer.append(getString(R.string.lamp_Tuesday));
					hasCheck = true;
					break;
				}
				case 2: {
					if(hasCheck){
						sBuffer.append("、");
					}
					sBuffer.append(getString(R.string.lamp_Wednesday));
					hasCheck = true;
					break;
				}
				case 3: {
					if(hasCheck){
						sBuffer.append("、");
					}
					sBuffer.append(getString(R.string.lamp_Thursday));
					hasCheck = true;
					break;
				}
				case 4: {
					if(hasCheck){
						sBuffer.append("、");
					}
					sBuffer.append(getString(R.string.lamp_Friday));
					hasCheck = true;
					break;
				}
				case 5: {
					if(hasCheck){
						sBuffer.append("、");
					}
					sBuffer.append(getString(R.string.lamp_Saturday));
					hasCheck = true;
					break;
				}
				default: {
					if(hasCheck){
						sBuffer.append("、");
					}
					sBuffer.append(getString(R.string.lamp_Sunday));
					hasCheck = true;
					break;
				}
				}
			}
		}

		if (!hasCheck) {
			sBuffer.append(getString(R.string.set_week));
		}
		
		String time = sBuffer.toString();
		byte hour = (byte)timePicker.getCurrentHour().byteValue();
		byte minute = (byte)timePicker.getCurrentMinute().byteValue();
		
		Intent intent = new Intent();
		// timer index
		intent.putExtra("Timer",this.intent.getIntExtra("timer", 0));
		// Hour Minute Weeks
		intent.putExtra("Hour", (int) hour);
		intent.putExtra("Minute", (int) minute);
		intent.putExtra("Week", time);
		// Carries the mask left by buildCommand, which the confirm path always runs just before
		// this method.
		intent.putExtra("weekbyte_back", weekBits);
		// go back
		this.setResult(1, intent);
		this.finish();	
		
	}
	
	/**
	 * Restores the time and days from the launch extras; missing time extras give 00:00. Days are
	 * found by searching the text for each localized day name, the reverse of finishWithResult's
	 * join, so the text must use the same strings.
	 */
	private void restoreFromIntent() {

		int hour = this.intent.getIntExtra("timerHour", 0);
		int minute = this.intent.getIntExtra("timerMinute", 0);
		String weekData = this.intent.getStringExtra("timerWeek");
		
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);

		if(weekData != null) {
			if (weekData.contains(getString(R.string.lamp_Monday))) {
				checkBoxes.get(0).setChecked(true);
			}
			if (weekData.contains(getString(R.string.lamp_Tuesday))) {
				checkBoxes.get(1).setChecked(true);
			}
			if (weekData.contains(getString(R.string.lamp_Wednesday))) {
				checkBoxes.get(2).setChecked(true);
			}
			if (weekData.contains(getString(R.string.lamp_Thursday))) {
				checkBoxes.get(3).setChecked(true);
			}
			if (weekData.contains(getString(R.string.lamp_Friday))) {
				checkBoxes.get(4).setChecked(true);
			}
			if (weekData.contains(getString(R.string.lamp_Saturday))) {
				checkBoxes.get(5).setChecked(true);
			}
			if (weekData.contains(getString(R.string.lamp_Sunday))) {
				checkBoxes.get(6).setChecked(true);
			}
		}
	}
	
	/**
	 * Drops the command silently while deviceControl is null.
	 */
	public void sendCommand(byte[] b){
		if(deviceControl!=null){
			deviceControl.broadcastData(b);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.titlebar_right_layout:
			// Confirm sends the command first, then returns the result, which is returned even
			// when nothing could be sent.
			int mode = intent.getIntExtra("timer", 0);
			byte[] sendMessage = buildCommand(mode);
			sendCommand(sendMessage);
			finishWithResult();
			break;
		case R.id.titlebar_left_layout:
			finish();
			break;
		default:
			break;
		}
	}     
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_clockwake);
        context = this;
        
        // BIND_AUTO_CREATE creates the service if needed; the binding is released in onDestroy.
        bindService(new Intent(this, DeviceControlActivity.class), serviceConnection, Context.BIND_AUTO_CREATE);
        
        // Must be read before restoreFromIntent, which reads its extras.
        intent = getIntent();
        initViews();
		restoreFromIntent();
		
	}

	@Override
	protected void onDestroy() {
		unbindService(serviceConnection);
		super.onDestroy();
	}
	

}
