package com.dalribex.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalribex.intelligentlamp.lamp.LampUtils;

/**
 * Handles broadcasts for BLE slot 0 and mirrors its link state into the activity's gattConnected0,
 * reconnect0 and writeAcked0 fields.
 */
class GattReceiver0 extends BroadcastReceiver {
    final DeviceControlActivity activity;

    GattReceiver0(DeviceControlActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            activity.gattConnected0 = true;
            Log.i("ble", "connected--2");
            Intent intent1 = new Intent("BLE1YES");
            activity.sendBroadcast(intent1);
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            activity.gattConnected0 = false;

            System.out.println("111111111111111111111111111111111");
            Intent intent1 = new Intent("BLE1NO");
            // Marks slot 0 for ServiceWorker, which keeps retrying the connection while this flag
            // stays set.
            activity.reconnect0 =true;
            activity.sendBroadcast(intent1);
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            // The service list is cached in a static field, shared by every activity instance.
            DeviceControlActivity.gattServices0 = DeviceControlActivity.bleService0.getSupportedGattServices();
            Log.i("ble", "displayserice--2");
        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            // Slot 0's read answer is kept as the hex string that Timer restores its rows from.
            activity.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("timer_byte",
                    LampUtils.toHexString(intent.getByteArrayExtra("battery_byte"))).commit();
        } else if ("com.example.bluetooth.le.ACTION_DATA_WRITE".equals(action)) {
            Log.i("TAG", "write callback data--2");
            // writeAcked0 turns true after a write callback and is never reset here.
            activity.writeAcked0 = true;
        } else
            "org.example.daydaysong.sendmusicmessage".equals(action);
    }
}
