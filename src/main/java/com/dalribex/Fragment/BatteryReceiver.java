/*
 * Updates the battery screen of Battery_activity from broadcasts that carry a battery reading. It
 * ignores any other action, reads a level byte and a charging byte from the extra, and picks a
 * drawable, a percentage label and a background tint by level. The receiver writes straight into
 * the activity's animationView, batteryNumber and batteryLayout fields, so those views must
 * already be bound when a broadcast arrives.
 */
package com.dalribex.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.dalribex.R;

class BatteryReceiver extends BroadcastReceiver {
    final Battery_activity batteryActivity;

    BatteryReceiver(Battery_activity batteryActivity) {
        this.batteryActivity = batteryActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Putting the constant first keeps a broadcast with no action from throwing; every other
        // action is dropped.
        if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(intent.getAction())) {
            byte[] byte_battery = intent.getByteArrayExtra("battery_byte");
            // A missing extra leaves the screen as it was. A present one must hold at least two
            // bytes, since index 1 is read.
            if (byte_battery != null) {
                // Masking with 0xff reads each byte as unsigned, giving 0 to 255 rather than -128
                // to 127.
                int batterydata = (byte_battery[0] & 0xff);
                // The charging status is only logged; it does not change what is drawn.
                int Charging_status = (byte_battery[1] & 0xff);
                Log.i("TAGG", "batterydata==" + batterydata + "----Charging_status=" + Charging_status);
                // Buckets are ten wide with an inclusive upper bound. For example, 45 falls in
                // 40-50 and shows battery_50 with the label 45%. Levels 0-10 get one tint, 11-30 a
                // second and 31-100 a third. Values above 100 match no branch and leave the views
                // unchanged.
                if (batterydata >= 0 && batterydata <= 10) {
                    batteryActivity.animationView.setBackgroundResource(R.drawable.battery_10);
                    batteryActivity.batteryNumber.setText(batterydata + "%");
                    batteryActivity.batteryLayout.setBackgroundColor(Color.rgb(236, 217, 216));
                } else if (batterydata > 10 && batterydata <= 20) {
                    batteryActivity.animationView.setBackgroundResource(R.drawable.battery_20);
                    batteryActivity.batteryNumber.setText(batterydata + "%");
                    batteryActivity.batteryLayout.setBackgroundColor(Color.rgb(244, 244, 206));
                } else if (batterydata > 20 && batterydata <= 30) {
                    batteryActivity.animationView.setBackgroundResource(R.drawable.battery_30);
                    batteryActivity.batteryNumber.setText(batterydata + "%");
                    batteryActivity.batteryLayout.setBackgroundColor(Color.rgb(244, 244, 206));
                } else if (batterydata > 30 && batterydata <= 40) {
                    batteryActivity.animationView.setBackgroundResource(R.drawable.battery_40);
                    batteryActivity.batteryNumber.setText(batterydata + "%");
                    batteryActivity.batteryLayout.setBackgroundColor(Color.rgb(210, 246, 236));
                } else if (batterydata > 40 && batterydata <= 50) {
                    batteryActivity.animationView.setBackgroundResource(R.drawable.battery_50);
                    batteryActivity.batteryNumber.setText(batterydata + "%");
                    batteryActivity.batteryLayout.setBackgroundColor(Color.rgb(210, 246, 236));
                } else if (batterydata > 50 && batterydata <= 60) {
                    batteryActivity.animationView.setBackgroundResource(R.drawable.battery_60);
                    batteryActivity.batteryNumber.setText(batterydata + "%");
                    batteryActivity.batteryLayout.setBackgroundColor(Color.rgb(210, 246, 236));
                } else if (batterydata > 60 && batterydata <= 70) {
                    batteryActivity.animationView.setBackgroundResource(R.drawable.battery_70);
                    batteryActivity.batteryNumber.setText(batterydata + "%");
                    batteryActivity.batteryLayout.setBackgroundColor(Color.rgb(210, 246, 236));
                } else if (batterydata > 70 && batterydata <= 80) {
                    batteryActivity.animationView.setBackgroundResource(R.drawable.battery_80);
                    batteryActivity.batteryNumber.setText(batterydata + "%");
                    batteryActivity.batteryLayout.setBackgroundColor(Color.rgb(210, 246, 236));
                } else if (batterydata > 80 && batterydata <= 90) {
                    batteryActivity.animationView.setBackgroundResource(R.drawable.battery_90);
                    batteryActivity.batteryNumber.setText(batterydata + "%");
                    batteryActivity.batteryLayout.setBackgroundColor(Color.rgb(210, 246, 236));
                } else if (batterydata > 90 && batterydata <= 100) {
                    batteryActivity.animationView.setBackgroundResource(R.drawable.battery_100);
                    batteryActivity.batteryNumber.setText(batterydata + "%");
                    batteryActivity.batteryLayout.setBackgroundColor(Color.rgb(210, 246, 236));
                }
            }
        }
    }
}
