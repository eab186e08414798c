package com.dalribex.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalribex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {

    private static int pictureFor(Battery_activity activity, int level) {
        activity.sendBroadcast(new Intent("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
                .putExtra("battery_byte", new byte[] {(byte) level, 0}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(level + "%", activity.batteryNumber.getText().toString());
        return shadowOf(activity.animationView.getBackground()).getCreatedFromResId();
    }

    @Test
    public void stepBoundsLandOnTheirOwnPictures() {
        Battery_activity activity = Robolectric.buildActivity(Battery_activity.class).setup().get();
        assertEquals(R.drawable.battery_10, pictureFor(activity, 10));
        assertEquals(R.drawable.battery_20, pictureFor(activity, 11));
    }
}
