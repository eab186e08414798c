/*
 * Feeds battery levels to Battery_activity in two ways, through a lamp notification via LampLink
 * and through a direct broadcast. Each test checks the percent text and the drawable the
 * background was created from.
 */
package com.dalribex.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Looper;

import com.dalribex.R;
import com.dalribex.bluetooth.LampLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {

    /**
     * Sends level as the first byte of battery_byte with 0 after it, then drains the main looper
     * so the receiver runs. It checks that the text reads level followed by % and returns the
     * background's resource id.
     */
    private static int pictureFor(Battery_activity activity, int level) {
        activity.sendBroadcast(new Intent("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
                .putExtra("battery_byte", new byte[] {(byte) level, 0}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(level + "%", activity.batteryNumber.getText().toString());
        return shadowOf(activity.animationView.getBackground()).getCreatedFromResId();
    }

    @Test
    public void batteryValueFromTheLampShowsItsStep() {
        String address = "00:11:22:33:44:01";
        LampLink lamp = LampLink.connect(address);
        lamp.link.enableNotifyAll(true);
        Battery_activity activity = Robolectric.buildActivity(Battery_activity.class).setup().get();
        // The lamp notifies on characteristic 2 of its fourth service, as the platform delivers it.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
                .getBluetoothGatts().get(0);
        BluetoothGattCharacteristic notify = gatt.getServices().get(3).getCharacteristics().get(2);
        byte[] value = {47, 1};
        notify.setValue(value);
        // The callback is invoked directly with the value 47, 1. The activity is expected to show
        // the first byte as 47 % and pick the 50 picture for it.
        lamp.gatt(0).getGattCallback().onCharacteristicChanged(gatt, notify, value);
        shadowOf(Looper.getMainLooper()).idle();
        // The link is closed only after the looper has run, so the notification has already
        // reached the activity.
        lamp.close();
        assertEquals("47%", activity.batteryNumber.getText().toString());
        assertEquals(R.drawable.battery_50, shadowOf(activity.animationView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void stepBoundsLandOnTheirOwnPictures() {
        Battery_activity activity = Robolectric.buildActivity(Battery_activity.class).setup().get();
        // 10 keeps battery_10 and 11 moves to battery_20, so each step includes its upper bound
        // and the next step starts one above it.
        assertEquals(R.drawable.battery_10, pictureFor(activity, 10));
        assertEquals(R.drawable.battery_20, pictureFor(activity, 11));
    }
}
