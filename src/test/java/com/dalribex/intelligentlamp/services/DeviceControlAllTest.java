/*
 * Tests DeviceControlAll and BluetoothServiceAll against a TableLamp fixture. link() lets the lamp
 * serve, binds DeviceControlAll with the address under extra "0", and then has the lamp connect.
 * Each test waits through lamp.await for the broadcasts the link sends (BLE1YES,
 * service_get_birthday, data read and write) or for bytes the lamp received. Answers set before
 * link() are in place for the handshake's reads. The last test drives BluetoothServiceAll alone
 * and reads a characteristic through it.
 */
package com.dalribex.intelligentlamp.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dalribex.intelligentlamp.base.Settings;
import com.dalribex.intelligentlamp.db.model.BirthdayEntity;
import com.dalribex.intelligentlamp.lamp.LampUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceControlAllTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TableLamp lamp;
    private DeviceControlAll bound;

    @Before
    public void setUp() {
        // Static, so it is set before each test.
        LampUtils.lampType = 1;
    }

    @After
    public void tearDown() {
        if (lamp != null) lamp.close();
    }

    /** Binds DeviceControlAll the way IntelligentlampActivity does and lets the lamp accept. */
    private void link(String type) {
        // A test that needs answers before the handshake creates the lamp itself first.
        if (lamp == null) lamp = new TableLamp(type);
        // The lamp serves before the bind and connects after it; bound is set only when the
        // LocalBinder is delivered.
        lamp.serve(context);
        context.bindService(new Intent(context, DeviceControlAll.class).putExtra("0", TableLamp.ADDRESS),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        bound = ((LocalBinder) service).getService();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
        lamp.connect();
    }

    @Test
    public void handshakeSetsClockAndStoresTheLampsBirthdays() {
        // Slot bytes: month 5, day 20, 08:30, then "Anna" from index 4, zero-padded to 20.
        byte[] slot = new byte[20];
        slot[0] = 5;
        slot[1] = 20;
        slot[2] = 8;
        slot[3] = 30;
        System.arraycopy("Anna".getBytes(StandardCharsets.UTF_8), 0, slot, 4, 4);
        lamp = new TableLamp("smartlamp");
        lamp.answer("5213", slot);
        link("smartlamp");

        assertTrue(lamp.await(() -> !lamp.heard("service_get_birthday").isEmpty()));
        // A single connection yields exactly one BLE1YES.
        assertEquals(1, lamp.heard("BLE1YES").size());
        assertTrue(lamp.heard("service_get_birthday").get(0).getBooleanExtra("status", false));
        Calendar now = Calendar.getInstance();
        // Byte 1 of 5202 carries the month counted from 1, and byte 0 of 5201 carries the hour,
        // both from the clock the handshake set.
        assertEquals(now.get(Calendar.MONTH) + 1, lamp.written("5202")[1]);
        assertEquals(now.get(Calendar.HOUR_OF_DAY), lamp.written("5201")[0]);
        // The lamp's 5213 answer ends up as the birthday numbered 3, with its name, month and
        // minute.
        BirthdayEntity birthday = BirthdayEntity.findByNumber("3");
        assertEquals("Anna", birthday.name);
        assertEquals(5, birthday.month);
        assertEquals(30, birthday.minute);
    }

    @Test
    public void queuedWriteAndReadReachTheLampAndComeBack() {
        link("smartlamp");
        assertTrue(lamp.await(() -> !lamp.heard("service_get_birthday").isEmpty()));
        lamp.answer("5203", new byte[]{(byte) 0x82, 7, 30, 1});

        // Both calls return true when queued. turnOnPending is raised after them, and its effect
        // is the {1} awaited on 5101.
        assertTrue(bound.queueWrite("5004", new byte[]{1, 0}));
        assertTrue(bound.queueRead("5203"));
        LampUtils.turnOnPending = true;

        assertTrue(lamp.await(() -> !lamp.heard("ACTION_DATA_READ").isEmpty() && lamp.written("5101") != null));
        assertArrayEquals(new byte[]{1, 0}, lamp.written("5004"));
        // The write is reported with a uuid containing 5004 and status true; the read comes back
        // with the bytes set by lamp.answer.
        assertTrue(lamp.heard("ACTION_DATA_WRITE").stream().anyMatch(
                write -> write.getStringExtra("uuid").contains("5004") && write.getBooleanExtra("status", false)));
        Intent read = lamp.heard("ACTION_DATA_READ").get(0);
        assertTrue(read.getStringExtra("uuid").contains("5203"));
        assertArrayEquals(new byte[]{(byte) 0x82, 7, 30, 1}, read.getByteArrayExtra("data"));
        assertArrayEquals(new byte[]{1}, lamp.written("5101"));
    }

    @Test
    public void lampThatIsNoSmartlampIsNotHandshaken() throws InterruptedException {
        link("desklamp");
        // Waits for the first read, which holds the type string, then runs the main looper twice,
        // 300 ms apart, so delayed work can happen. Even so, no 5202 clock write appears for a
        // lamp typed desklamp.
        assertTrue(lamp.await(() -> shadowOf(lamp.gatt()).getLatestReadBytes() != null));
        for (int i = 0; i < 2; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("desklamp", new String(shadowOf(lamp.gatt()).getLatestReadBytes(), StandardCharsets.UTF_8));
        assertNull(lamp.written("5202"));
    }

    @Test
    public void refusedPasswordAsksForOne() {
        lamp = new TableLamp("smartlamp");
        // The lamp answers 5005 with a refusal, so the link reports HAVE_PASSWORD. The frame it
        // wrote carries the stored password's length at byte 1 and its bytes from index 2.
        lamp.answer("5005", new byte[]{1, 1});
        link("smartlamp");

        assertTrue(lamp.await(() -> !lamp.heard("HAVE_PASSWORD").isEmpty()));
        byte[] frame = lamp.written("5005");
        byte[] password = Settings.getSettings().password.getBytes(StandardCharsets.UTF_8);
        assertEquals(password.length, frame[1]);
        assertArrayEquals(password, Arrays.copyOfRange(frame, 2, 2 + password.length));
    }

    @Test
    public void droppedLampIsConnectedAgain() {
        link("smartlamp");
        assertTrue(lamp.await(() -> lamp.heard("BLE1YES").size() == 1));

        // After the drop, the link connects again: a second BLE1YES, a BLE1NO carrying the
        // address, and the shadow connected once more.
        lamp.drop();

        assertTrue(lamp.await(() -> lamp.heard("BLE1YES").size() > 1));
        assertEquals(TableLamp.ADDRESS, lamp.heard("BLE1NO").get(0).getStringExtra("address"));
        assertTrue(shadowOf(lamp.gatt()).isConnected());
    }

    @Test
    public void discoveryWithoutAddressLeavesTheLinkWorking() {
        lamp = new TableLamp("smartlamp");
        lamp.serve(context);
        // The discovery broadcast carries no address extra and arrives before the lamp connects;
        // the birthday broadcast's status of true shows the link still completed.
        context.sendBroadcast(new Intent("com.exc.intelligentlamp.ACTION_GATT_SERVICES_DISCOVERED"));
        lamp.connect();

        assertTrue(lamp.await(() -> !lamp.heard("service_get_birthday").isEmpty()));
        assertTrue(lamp.heard("service_get_birthday").get(0).getBooleanExtra("status", false));
    }

    @Test
    public void destroyedLinkNoLongerHearsCalls() {
        link("smartlamp");
        assertTrue(lamp.await(() -> !lamp.heard("service_get_birthday").isEmpty()));
        DeviceControlAll control = lamp.control;
        // The lamp is closed here and the field cleared, so tearDown does not close it twice.
        lamp.close();
        lamp = null;
        // Call monitoring is switched on and the queue size recorded; a ringing call after
        // destruction must leave the queue as it was.
        LampUtils.callMonitorEnabled = true;
        int queued = control.commandQueue.size();

        shadowOf(control.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(queued, control.commandQueue.size());
    }

    @Test
    public void specialValueIsDecodedInTheFormatItsFlagByteNames() {
        // The permission is granted before the service is set up, and initialize and connect must
        // both succeed before a read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothServiceAll gattService = Robolectric.setupService(BluetoothServiceAll.class);
        assertTrue(gattService.initialize());
        assertTrue(gattService.connect(TableLamp.ADDRESS));
        BluetoothGattService service = new BluetoothGattService(TableLamp.uuid("fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic value = new BluetoothGattCharacteristic(LampUtils.writeCharUuid,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(value);
        // Flag bit 0 set: the value after the flag byte is 16-bit, 0x0148.
        value.setValue(new byte[]{1, 0x48, 0x01});
        List<Intent> heard = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent received) {
                heard.add(received);
            }
        }, new IntentFilter("com.exc.intelligentlamp.ACTION_DATA_AVAILABLE"), Context.RECEIVER_EXPORTED);

        // The value after the flag byte is little-endian: 0x48 + 0x01 * 256 = 328. It is reported
        // as the decimal string in EXTRA_DATA once the idle delivers the broadcast.
        assertTrue(gattService.readCharacteristic(TableLamp.ADDRESS, value));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("328", heard.get(0).getStringExtra("com.exc.intelligentlamp.EXTRA_DATA"));
    }
}
