/*
 * Exercises the table-lamp host end to end against a TableLamp fixture. The scan screen hands the
 * tapped lamp to IntelligentlampActivity, which binds DeviceControlAll with the address under
 * extra "0". Each test opens the host through lamp.open, then polls with lamp.await until the lamp
 * has seen a write or the host has reached a state, rather than asserting at once. The lamp is
 * closed after every test.
 */
package com.dalribex.intelligentlamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.dalribex.R;
import com.dalribex.intelligentlamp.base.Settings;
import com.dalribex.intelligentlamp.services.DeviceControlAll;
import com.dalribex.intelligentlamp.services.TableLamp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The scan screen and the table-lamp host, with the lamp on Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentlampActivityTest {
    /**
     * The constructor string is the type the lamp reports when read; "smartlamp" is the type that
     * DeviceControlAllTest shows being handshaken.
     */
    private final TableLamp lamp = new TableLamp("smartlamp");

    @After
    public void tearDown() {
        lamp.close();
    }

    @Test
    public void scanListsTheLampOnceAndATapOpensTheHostBoundToIt() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        LampScanActivity scan = Robolectric.setupActivity(LampScanActivity.class);
        BluetoothDevice device = adapter.getRemoteDevice(TableLamp.ADDRESS);
        // The same device is reported twice through every registered scan callback, and the list
        // must still hold it only once.
        for (int i = 0; i < 2; i++) {
            for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
                callback.onLeScan(device, -50, new byte[0]);
            }
        }
        ListView list = (ListView) scan.findViewById(R.id.listView1);
        assertEquals(1, list.getCount());

        // Clicks position 0, passing a freshly built row view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(scan.isFinishing());
        // The scan screen finishes, and the intent it started is what opens the host, so the
        // address travels through that intent.
        IntelligentlampActivity host = lamp.open(shadowOf(scan).getNextStartedActivity()).get();
        Intent bound = shadowOf(host).getAllStartedServices().stream()
                .filter(intent -> intent.getComponent().getClassName().equals(DeviceControlAll.class.getName()))
                .findFirst().get();
        assertEquals(TableLamp.ADDRESS, bound.getStringExtra("0"));
        // Done once the host holds the lamp's own DeviceControlAll and the lamp has heard BLE1YES.
        assertTrue(lamp.await(() -> host.deviceService == lamp.control && !lamp.heard("BLE1YES").isEmpty()));
    }

    @Test
    public void passwordTypedInTheDialogReachesTheLampAsTheVerifyFrame() {
        // No password is stored while the lamp's 5005 answer reports one as set, so the host must
        // ask for it.
        Settings.setSetting("password", "");
        lamp.answer("5005", new byte[]{0, 1});
        IntelligentlampActivity host = lamp.open(TableLamp.demon()).get();
        assertTrue(lamp.await(() -> host.passwordDialog != null && host.passwordDialog.isShowing()));

        ((EditText) host.passwordDialog.findViewById(R.id.ext_password)).setText("1234");
        host.passwordDialog.findViewById(R.id.password_confirm).performClick();

        // The frame is op byte 0, length 4, the four ASCII digits, then zero padding to 10 bytes;
        // LampTabsTest builds the same frame with frame(0, "1234").
        byte[] verify = {0, 4, '1', '2', '3', '4', 0, 0, 0, 0};
        assertTrue(lamp.await(() -> Arrays.equals(verify, lamp.written("5005"))));
        // The lamp refuses it: its answer, read back, shows in the dialog.
        lamp.answer("5005", new byte[]{1, 1});
        TextView error = (TextView) host.passwordDialog.findViewById(R.id.txt_error);
        assertTrue(lamp.await(() -> error.getText().length() > 0));
    }

    @Test
    public void colourPickedOnTheRingReachesTheLamp() {
        IntelligentlampActivity host = lamp.open(TableLamp.demon()).get();
        // The touch lands at the ring's right edge, the side ColorPickerTest shows as red, which
        // matches {0xFF, 0, 0, 0}. Each await retry dispatches a fresh ACTION_DOWN, and the &&
        // reads 5102 only after a dispatch that the ring consumed.
        View ring = host.findViewById(R.id.CallFragment_picker);

        // The page passes on one colour per 40 ms tick, the first a second after it opens: touch until one goes.
        assertTrue(lamp.await(() -> ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                ring.getWidth() - 2, ring.getHeight() / 2f, 0))
                && Arrays.equals(new byte[]{(byte) 0xFF, 0, 0, 0}, lamp.written("5102"))));
    }

    @Test
    public void backAsksBeforeLeavingTheHost() {
        IntelligentlampActivity host = lamp.open(TableLamp.demon()).get();

        // A full back press, down then up; the host stays open and shows a dialog instead.
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertFalse(host.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
