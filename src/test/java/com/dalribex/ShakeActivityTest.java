/*
 * Checks that a shake reported by the accelerometer makes ShakeActivity send the lamp a colour
 * frame, but only after a one-second delay. A shadow accelerometer is registered before the
 * activity starts so the activity can listen to it. Time is advanced by idling the main looper
 * rather than by sleeping.
 */
package com.dalribex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.dalribex.bluetooth.LampLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {
    private LampLink lamp;

    @After
    public void tearDown() {
        lamp.close();
    }

    @Test
    public void shakeSendsColourFrameASecondLater() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        lamp = LampLink.connect("00:11:22:33:44:01");
        ShakeActivity activity = Robolectric.setupActivity(ShakeActivity.class);

        // An x value of 22 together with 9.8 on z serves as the shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{22F, 3F, 9.8F}).build());
        // Nothing is written while the delay is still pending.
        assertNull(lamp.written(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        byte[] frame = lamp.written(0);
        assertEquals(10, frame.length);
        // Only the length and the first six bytes are fixed; the other four are not asserted.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 0x07, 0x02, 0x00}, Arrays.copyOf(frame, 6));
        // The listener stays registered after the send, so later shakes are still heard.
        assertTrue(shadowOf(sensors).hasListener(activity.controller));
    }
}
