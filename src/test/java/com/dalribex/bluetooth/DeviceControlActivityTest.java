/*
 * Tests the two-lamp link against shadow GATT connections, with setUp connecting a link to two
 * addresses. The tests check the connect and drop broadcasts each lamp produces, and that
 * broadcastData writes each packet once to both lamps. They also check that a read on the first
 * lamp comes out as a battery broadcast, and how call-state changes reach the lamps depending on
 * LampUtils flags. Broadcasts are read from the shadow application's record, which keeps them
 * until cleared.
 */
package com.dalribex.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dalribex.intelligentlamp.lamp.LampUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class DeviceControlActivityTest {

    private static final String LAMP1 = "00:11:22:33:44:01";
    private static final String LAMP2 = "00:11:22:33:44:02";
    /**
     * Its recorded broadcasts pile up across the test until clearBroadcastIntents is called.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private LampLink lamps;

    @Before
    public void setUp() {
        lamps = LampLink.connect(LAMP1, LAMP2);
    }

    @After
    public void tearDown() {
        lamps.close();
    }

    /**
     * Returns the first recorded broadcast with this action, or null when none was sent.
     */
    private Intent sent(String action) {
        for (Intent intent : app.getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void bothLampsConnectAndGetTheBytes() {
        // Each slot reports its connection under its own action.
        assertTrue(sent("BLE1YES") != null && sent("BLE2YES") != null);
        byte[] packet = {69, 88, 67, 1, 2, 3, 0, 0};
        lamps.link.broadcastData(packet);
        assertArrayEquals(packet, lamps.written(0));
        assertArrayEquals(packet, lamps.written(1));
    }

    private int count(String action) {
        int sent = 0;
        for (Intent intent : app.getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                sent++;
            }
        }
        return sent;
    }

    @Test
    public void eachLampGetsEachPacketOnce() {
        // Cleared so the connect broadcasts from setUp are not counted.
        app.clearBroadcastIntents();
        lamps.link.broadcastData(new byte[]{69, 88, 67, 1, 2, 3, 0, 0});
        LampLink.idle();
        // Slot 0 and slot 1 use separate write actions, and each must appear exactly once for one
        // packet.
        assertEquals(1, count("com.example.bluetooth.le.ACTION_DATA_WRITE"));
        assertEquals(1, count("com.example.bluetooth.le.ACTION_DATA_WRITE_1"));
    }

    @Test
    public void droppedLampSaysNoAndIsConnectedAgain() throws InterruptedException {
        app.clearBroadcastIntents();
        // Only slot 1 is dropped; slot 0 stays connected.
        lamps.gatt(1).notifyDisconnection(LAMP2);
        LampLink.idle();
        assertTrue(sent("BLE2NO") != null);
        assertFalse(lamps.gatt(1).isConnected());
        // Polls up to 100 times at 20 ms, about two seconds, for the link to reconnect on its own.
        for (int i = 0; i < 100 && sent("BLE2YES") == null; i++) {
            Thread.sleep(20);
            LampLink.idle();
        }
        assertTrue(sent("BLE2YES") != null);
        assertTrue(lamps.gatt(1).isConnected());
    }

    @Test
    public void valueReadOnSlot0ComesOutAsBatteryByte() {
        // Reads the static service list of slot 0, where the fourth service's second
        // characteristic holds the value returned on a read.
        BluetoothGattService lamp = (BluetoothGattService) DeviceControlActivity.gattServices0.get(3);
        BluetoothGattCharacteristic battery = lamp.getCharacteristics().get(1);
        battery.setValue(new byte[]{87});
        lamps.link.readAllChars(true);
        LampLink.idle();
        assertArrayEquals(new byte[]{87},
                sent("com.example.bluetooth.le.ACTION_DATA_AVAILABLE").getByteArrayExtra("battery_byte"));
    }

    @Test
    public void ringingReachesTheLampsOnlyWhileTheCallMonitorIsOn() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        LampUtils.callMonitorEnabled = true;
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Only lamp 1's latest write is checked.
        assertArrayEquals(new byte[]{69, 88, 67, 5, 5, 1, 0, 0}, lamps.written(1));
        LampUtils.callMonitorEnabled = false;
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The latest write is unchanged, so going idle sent nothing while the monitor was off.
        assertArrayEquals(new byte[]{69, 88, 67, 5, 5, 1, 0, 0}, lamps.written(1));
    }

    @Test
    public void aDestroyedLinkNoLongerHearsCalls() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        LampUtils.callMonitorEnabled = true;
        LampUtils.heartbeatEnabled = true;
        // After onDestroy, the ringing state must leave heartbeatEnabled untouched.
        lamps.link.onDestroy();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(LampUtils.heartbeatEnabled);
        // Reset because the flag is static and would carry into later tests.
        LampUtils.heartbeatEnabled = false;
    }
}
