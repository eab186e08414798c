/*
 * Builds a Robolectric fixture in which DeviceControlActivity and up to seven per-slot BLE
 * services are created directly and registered as their bind targets, so the link's own
 * bindService calls reach these instances. connect() runs in a fixed order: it stops the previous
 * fixture, clears the link's static service lists, registers every slot before the link, and idles
 * so posted bind callbacks run. It then gives each slot's shadowed GATT four services and a
 * connection event, and idles again. gatt() and written() read a slot's shadow after connect()
 * returns.
 */
package com.dalribex.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

/**
 * Lamps on Robolectric's Bluetooth shadows, joined through the lamp link as MainActivity binds it.
 * LampLink.connect(address, ...) binds DeviceControlActivity with extras "0".."n", connects each lamp
 * (four services, the fourth with write, read and notify characteristics) and hands the same link to
 * any later bindService(DeviceControlActivity); written(slot) gives the bytes last written to a lamp.
 */
public class LampLink {

    /**
     * Slot i uses SLOTS[i] and the extra key String.valueOf(i), so connect() takes at most seven
     * addresses; an eighth address throws ArrayIndexOutOfBoundsException at SLOTS[7].
     */
    static final Class[] SLOTS = {BluetoothLeService.class, BluetoothLeService1.class, BluetoothLeService2.class,
            BluetoothLeService3.class, BluetoothLeService4.class, BluetoothLeService5.class, BluetoothLeService6.class};
    private static LampLink last;

    public final DeviceControlActivity link;
    final BaseBluetoothLeService[] services;

    private LampLink(DeviceControlActivity link, BaseBluetoothLeService[] services) {
        this.link = link;
        this.services = services;
    }

    public static LampLink connect(String... addresses) {
        if (last != null) {
            last.close();
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // These fields are static, so without this reset the lists from an earlier connect would
        // still be there when the new link starts.
        DeviceControlActivity.gattServices0 = DeviceControlActivity.gattServices1 = DeviceControlActivity.gattServices2
                = DeviceControlActivity.gattServices3 = DeviceControlActivity.gattServices4
                = DeviceControlActivity.gattServices5 = DeviceControlActivity.gattServices6 = null;
        Intent intent = new Intent(app, DeviceControlActivity.class);
        BaseBluetoothLeService[] services = new BaseBluetoothLeService[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            // Every address goes onto this one intent before the link is built after the loop, so
            // the link has all its extras when it is created.
            intent.putExtra(String.valueOf(i), addresses[i]);
            Intent slot = new Intent(app, SLOTS[i]);
            services[i] = (BaseBluetoothLeService) Robolectric.buildService(SLOTS[i], slot).create().get();
            // After this, bindService with this slot's intent delivers this instance's binder, so
            // the link talks to the same service whose bluetoothGatt gatt() later reads.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(slot, slot.getComponent(),
                    services[i].onBind(slot));
        }
        // Built only after every slot service is registered, so binds it makes while being created
        // already resolve.
        DeviceControlActivity link = Robolectric.buildService(DeviceControlActivity.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                link.onBind(intent));
        // Robolectric posts service connection callbacks to the main looper, and gatt(i) below
        // reads services[i].bluetoothGatt, so this idle must come first.
        idle();
        last = new LampLink(link, services);
        for (int i = 0; i < addresses.length; i++) {
            ShadowBluetoothGatt gatt = last.gatt(i);
            // The services are added before notifyConnection, so a discovery started by the
            // connection finds all four.
            for (int s = 0; s < 4; s++) {
                gatt.addDiscoverableService(lampService(s));
            }
            gatt.notifyConnection(addresses[i]);
        }
        idle();
        return last;
    }

    /** The lamp's services; the shadow keeps them in a HashSet, so hash codes 0..3 keep their order. */
    private static BluetoothGattService lampService(final int index) {
        BluetoothGattService service = new BluetoothGattService(new UUID(0xF000L + index, 0L),
                BluetoothGattService.SERVICE_TYPE_PRIMARY) {
            @Override
            public int hashCode() {
                return index;
            }
        };
        if (index == 3) {
            service.addCharacteristic(new BluetoothGattCharacteristic(new UUID(0xFFF4L, 0L),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            service.addCharacteristic(new BluetoothGattCharacteristic(new UUID(0xFF13L, 0L),
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
            service.addCharacteristic(new BluetoothGattCharacteristic(new UUID(0xFFF1L, 0L),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        }
        return service;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public ShadowBluetoothGatt gatt(int slot) {
        return shadowOf(services[slot].bluetoothGatt);
    }

    public byte[] written(int slot) {
        return gatt(slot).getLatestWrittenBytes();
    }

    /** Stops the link's reconnect worker from touching the lamps. */
    public void close() {
        link.running = false;
    }
}
