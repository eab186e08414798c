/*
 * Sets up a lamp for Robolectric tests. The constructor installs a connection interceptor on the
 * shadow device, so every GATT the link opens to ADDRESS finds three services; their
 * characteristics read from the answers map and record into the writes map held here. serve()
 * wires both service binders and registers a receiver that fills the heard list. gatt(), connect()
 * and drop() all use the first GATT opened on the device, so they need a bind through serve()'s
 * wiring to have run; close() needs serve() to have set the controller. await() keeps draining the
 * main looper between checks while the link's own threads work.
 */
package com.dalribex.intelligentlamp.services;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dalribex.data.model.BluetoothDeviceInfo;
import com.dalribex.intelligentlamp.IntelligentlampActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

// A table lamp at ADDRESS on Robolectric's Bluetooth shadows, with services 5000/5100/5200 and their short-id
// characteristics. serve() makes bindService(DeviceControlAll, extra "0" = ADDRESS) reach the app's link, connect()
// lets the lamp accept it, open() does both around IntelligentlampActivity; answer(id) sets what a read returns,
// written(id) is the last write, close() ends the link.
public class TableLamp {
    public static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * Each id joins the service that shares its first two digits: 5001, 5004 and 5005 go under
     * 5000, the 510x ids under 5100, and the 520x and 521x ids under 5200.
     */
    static final String[] IDS = {"5001", "5004", "5005", "5101", "5102", "5103", "5201", "5202", "5203",
            "5210", "5211", "5212", "5213", "5214", "5215", "5216", "5217", "5218", "5219"};
    public DeviceControlAll control;
    /**
     * Read values by id. The constructor seeds 5001 with the type bytes and answer() replaces
     * entries; every characteristic looks here on each getValue call, so a change shows on the
     * next read.
     */
    private final Map<String, byte[]> answers = new HashMap<>();
    /**
     * Last write per id; a second write to the same id replaces the first.
     */
    private final Map<String, byte[]> writes = new HashMap<>();
    /**
     * Every broadcast caught by the receiver from serve(), in arrival order and before any
     * filtering by action.
     */
    private final List<Intent> heard = new ArrayList<>();
    private final BluetoothDevice device;
    /**
     * Null until serve() runs; close() calls through it, so close() fails if serve() was never
     * called.
     */
    private ServiceController<DeviceControlAll> controller;

    /** type is what the lamp answers to a 5001 read, e.g. "smartlamp". */
    public TableLamp(String type) {
        Context context = RuntimeEnvironment.getApplication();
        // The connect permission is granted before any device call, so Bluetooth calls the link
        // makes under it are allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        answers.put("5001", type.getBytes(StandardCharsets.UTF_8));
        device = context.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(ADDRESS);
        // Runs whenever a GATT connection is made to this device and adds fresh service objects to
        // that GATT, so each new connection discovers all three services; their characteristics
        // still share this lamp's maps.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            for (String service : new String[]{"5000", "5100", "5200"}) {
                shadowOf(gatt).addDiscoverableService(service(service));
            }
        });
    }

    /**
     * Places the four-digit id into a fixed 128-bit template, e.g. "5001" gives
     * 00005001-0000-1000-8000-00805f9b34fb.
     */
    static UUID uuid(String id) {
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }

    private BluetoothGattService service(String serviceId) {
        BluetoothGattService service = new BluetoothGattService(uuid(serviceId), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String id : IDS) {
            // Matches on the service id's first two characters, e.g. "5100" keeps the ids starting
            // "51".
            if (id.startsWith(serviceId.substring(0, 2))) {
                service.addCharacteristic(new BluetoothGattCharacteristic(uuid(id),
                        BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                        BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE) {
                    @Override
                    public boolean setValue(byte[] value) {
                        writes.put(id, value);
                        return true;
                    }

                    @Override
                    public byte[] getValue() {
                        // A set entry is returned as is, not copied. Otherwise a fresh zero array
                        // is sized by id: "5213" starts with "521" and gets 20 bytes, while "5203"
                        // or "5101" gets 4.
                        return answers.getOrDefault(id, new byte[id.startsWith("521") ? 20 : 4]);
                    }
                });
            }
        }
        return service;
    }

    /** What a read of the short id returns from now on (default: zero bytes, 20 for birthday slots). */
    public void answer(String id, byte[] value) {
        answers.put(id, value);
    }

    /** The last bytes the link wrote to the short id, or null. */
    public byte[] written(String id) {
        return writes.get(id);
    }

    /** The link's broadcasts with this action heard so far, oldest first. */
    public List<Intent> heard(String action) {
        // An action never broadcast gives an empty list; each call builds a new list, so later
        // broadcasts don't appear in one already returned.
        List<Intent> list = new ArrayList<>();
        for (Intent intent : heard) {
            if (action.equals(intent.getAction())) list.add(intent);
        }
        return list;
    }

    /** Sets up the link so that a bindService of DeviceControlAll from context gets its LocalBinder. */
    public DeviceControlAll serve(Context context) {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // BluetoothServiceAll is created and its binder registered for binds from context before
        // DeviceControlAll is created, so that binder is already in place when the link is built.
        BluetoothServiceAll gattService = Robolectric.setupService(BluetoothServiceAll.class);
        application.setComponentNameAndServiceForBindServiceForIntent(new Intent(context, BluetoothServiceAll.class),
                new ComponentName(context, BluetoothServiceAll.class), gattService.onBind(null));
        // The same intent, with ADDRESS under extra "0", both builds the link and keys the
        // registration of its binder.
        Intent intent = new Intent(context, DeviceControlAll.class).putExtra("0", ADDRESS);
        controller = Robolectric.buildService(DeviceControlAll.class, intent).create();
        control = controller.get();
        application.setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(context, DeviceControlAll.class), control.onBind(intent));
        IntentFilter filter = new IntentFilter();
        // Only these seven actions reach heard; other broadcasts from the link are not recorded.
        for (String action : new String[]{"BLE1YES", "BLE1NO", "HAVE_PASSWORD", "ACTION_DATA_READ",
                "ACTION_DATA_WRITE", "service_get_birthday", "get_birthday"}) {
            filter.addAction(action);
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent received) {
                heard.add(received);
            }
        }, filter, Context.RECEIVER_EXPORTED);
        return control;
    }

    /** The intent the scan screen's tap opens the host with. */
    public static Intent demon() {
        // The extra carries a BluetoothDeviceInfo for ADDRESS under the "smartlamp" name.
        return new Intent(RuntimeEnvironment.getApplication(), IntelligentlampActivity.class)
                .putExtra("demon", new BluetoothDeviceInfo("smartlamp", ADDRESS, true));
    }

    /** Serves the link, opens IntelligentlampActivity with intent (it binds the link) and lets the lamp accept. */
    public ActivityController<IntelligentlampActivity> open(Intent intent) {
        // Serving first puts both binders in place before setup() creates the activity and it
        // binds. connect() comes last because it needs the GATT that this bind opens.
        serve(RuntimeEnvironment.getApplication());
        ActivityController<IntelligentlampActivity> host =
                Robolectric.buildActivity(IntelligentlampActivity.class, intent).setup();
        connect();
        return host;
    }

    /** The GATT the link opened to this lamp, once serve()'s binding has run. */
    public BluetoothGatt gatt() {
        // Drains the main looper first, so a bind already posted has run and opened its GATT;
        // get(0) then takes the first one and throws if none was opened.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(device).getBluetoothGatts().get(0);
    }

    /** The lamp accepts the link's connection (it then discovers the services). */
    public void connect() {
        // Reports the connection on that GATT, which gives the link its connection callback; the
        // interceptor has already added the services it will discover.
        shadowOf(gatt()).notifyConnection(ADDRESS);
    }

    /** The lamp drops the connection. */
    public void drop() {
        // Same GATT as connect(), now reported as disconnected.
        shadowOf(gatt()).notifyDisconnection(ADDRESS);
    }

    /** Runs the main looper while the link's threads work, until done holds or 10 s pass. */
    public boolean await(BooleanSupplier done) {
        // 500 rounds of idling plus a 20 ms sleep give the 10 s bound. done is checked after each
        // idle, so work already posted counts on the first round.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once and reads as not done.
                return false;
            }
        }
        return false;
    }

    /** Unbinds and destroys the link, which ends its command thread. */
    public void close() {
        // Unbind comes before destroy, the order Android uses for a bound service.
        controller.unbind().destroy();
    }
}
