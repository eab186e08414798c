/*
 * Drives the scan screen with a shadow Bluetooth adapter that has LE support and is switched on,
 * where found pushes a named device into every running LE scan callback. The tests check which
 * devices are listed and what Connect passes on. They check that a rename survives a rescan and
 * how the screen refuses when LE is missing or Bluetooth is off. They also check how a long press
 * differs from a tap, and that scanning restarts after a timeout.
 */
package com.dalribex.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalribex.Fragment.MainActivity;
import com.dalribex.R;
import com.dalribex.data.model.BluetoothDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void setUp() {
        // Set before any activity is built, since the tests that change these do so before
        // building and the screen reacts on creation.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter).setEnabled(true);
    }

    /** Reports a device with this name to every LE scan the adapter is running. */
    private void found(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            // Signal strength -50 and an empty scan record are enough, because listing is decided
            // by the device name.
            callback.onLeScan(device, -50, new byte[0]);
        }
    }

    private String rowName(DeviceScanActivity activity, int row) {
        // A fresh row is inflated on each call, so the text reflects the adapter's current data
        // rather than a laid-out child.
        return ((TextView) activity.deviceListView.getAdapter().getView(row, null, activity.deviceListView)
                .findViewById(R.id.device_name)).getText().toString();
    }

    @Test
    public void scanListsOnlyExcLampsAndConnectOpensMainActivityWithTheCheckedOnes() {
        DeviceScanActivity activity = Robolectric.setupActivity(DeviceScanActivity.class);
        found("00:11:22:33:44:01", "EXC-Lamp");
        found("00:11:22:33:44:02", "Headset");
        found("00:11:22:33:44:04", "EXC-Lamp");
        // The device named Headset is left out, so only two of the three found devices are listed.
        assertEquals(2, activity.deviceListView.getCount());
        // Idling lets the list lay out its children so they can be counted and measured.
        LampLink.idle();
        // Both rows are laid out whole: the list is as tall as its rows.
        assertEquals(2, activity.deviceListView.getChildCount());
        assertTrue(activity.deviceListView.getHeight() >= activity.deviceListView.getChildAt(0).getHeight()
                + activity.deviceListView.getChildAt(1).getHeight());

        // The tap checks row 0, and Connect then passes only that lamp.
        activity.deviceListView.performItemClick(activity.deviceListView.getChildAt(0), 0, 0);
        activity.connectButton.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The lamps travel as a serializable list under "items", the same extra MainScreen hands
        // to MainActivity.
        List items = (List) next.getSerializableExtra("items");
        assertEquals("00:11:22:33:44:01", ((BluetoothDeviceInfo) items.get(0)).getAddress());
        // The scan screen finishes once MainActivity has been started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void renamedLampShowsItsNewNameOnTheNextScan() {
        ActivityController<DeviceScanActivity> controller = Robolectric.buildActivity(DeviceScanActivity.class).setup();
        DeviceScanActivity activity = controller.get();
        found("00:11:22:33:44:03", "EXC-Lamp");
        LampLink.idle();
        // The listener is called directly, standing in for a long press.
        activity.deviceListView.getOnItemLongClickListener().onItemLongClick(activity.deviceListView,
                activity.deviceListView.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_bluename)).setText("Desk");
        dialog.findViewById(R.id.custmode_setting_ok).performClick();
        // The new name shows in row 0 at once.
        assertEquals("Desk", rowName(activity, 0));

        // Pausing, resuming and pressing scan starts a new scan. The lamp reports its old name
        // again, yet the row keeps the rename.
        controller.pause().resume();
        activity.findViewById(R.id.btnscan_device).performClick();
        found("00:11:22:33:44:03", "EXC-Lamp");
        assertEquals("Desk", rowName(activity, 0));
    }

    @Test
    public void withoutTheBleFeatureItSaysSoAndCloses() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        // Only create is run, and the toast and finish already happen there.
        DeviceScanActivity activity = Robolectric.buildActivity(DeviceScanActivity.class).create().get();
        assertEquals(activity.getString(R.string.ble_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withBluetoothOffItAsksToTurnItOnAndClosesOnCancel() {
        shadowOf(adapter).setEnabled(false);
        DeviceScanActivity activity = Robolectric.setupActivity(DeviceScanActivity.class);
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // Cancelling the enable request ends the screen.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressOnARowOpensTheRenameDialogAndLeavesTheRowUnchecked() {
        DeviceScanActivity activity = Robolectric.setupActivity(DeviceScanActivity.class);
        found("00:11:22:33:44:05", "EXC-Lamp");
        LampLink.idle();
        View row = activity.deviceListView.getChildAt(0);
        // The touch goes to the centre of row 0, in list coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.deviceListView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper past the long-press timeout lets the long press fire while the
        // finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The up event ends the gesture. The row must not also count it as a tap, so its checkbox
        // stays unchecked.
        activity.deviceListView.dispatchTouchEvent(
                MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        LampLink.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((CheckBox) activity.deviceListView.getChildAt(0).findViewById(R.id.cbCheckBox)).isChecked());
    }

    @Test
    public void afterAScanTimesOutOneTapOnScanScansAgain() {
        DeviceScanActivity activity = Robolectric.setupActivity(DeviceScanActivity.class);
        View scan = activity.findViewById(R.id.btnscan_device);
        scan.performClick();
        // Eleven seconds of looper time are enough for the scan to end on its own, as the scanning
        // flag shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(activity.scanning);
        // One tap must restart scanning, after which the button shows the stop label.
        scan.performClick();
        assertTrue(activity.scanning);
        assertEquals(activity.getString(R.string.button_stop), activity.scanText.getText().toString());
    }
}
