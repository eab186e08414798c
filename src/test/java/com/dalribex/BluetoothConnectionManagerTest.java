/*
 * Checks that ConnectThread, once connected, makes the manager post two messages to its handler in
 * order: the device name, then a state change with arg1 3.
 */
package com.dalribex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectionManagerTest {

    @Test
    public void connectThreadHandsItsSocketToTheManager() throws Exception {
        final List<String> posted = new ArrayList<>();
        // The handler turns each message into a string. A message with what 4 is read as a device
        // name from its bundle; anything else is recorded as a state with its arg1.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                posted.add(msg.what == 4 ? "device " + msg.getData().getString("device_name") : "state " + msg.arg1);
            }
        };
        BluetoothConnectionManager manager = new BluetoothConnectionManager(RuntimeEnvironment.getApplication(), handler);
        BluetoothDevice lamp = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:09");
        shadowOf(lamp).setName("EXC-Lamp");
        // run is called on the test thread instead of start, so the connection and the posting
        // finish before the next line.
        new ConnectThread(manager, lamp, true).run();
        // The messages are only queued on the main looper; idling it delivers them to
        // handleMessage.
        shadowOf(Looper.getMainLooper()).idle();
        // Order matters: the name message must come before the state one.
        assertEquals(Arrays.asList("device EXC-Lamp", "state 3"), posted);
    }
}
