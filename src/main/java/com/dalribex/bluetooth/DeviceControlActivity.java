/*
 * Runs as a bound Android service that drives up to seven BLE links at once, one per slot 0 to 6,
 * where each slot has its own BluetoothLeServiceN class, ServiceConnection and BroadcastReceiver.
 * onBind counts the address extras in the binding intent, registers that many receivers, binds
 * that many slot services and starts a worker thread. onUnbind uses the same count to undo the
 * receivers and bindings from the highest slot down. Writes go through static sendToServiceN
 * methods, which read the static per-slot service and discovered-service list and always target
 * characteristic 0 of the fourth discovered service. handleIncomingCall fans one byte array out to
 * every slot when LampUtils.callMonitorEnabled is set, and a phone-state listener is registered in
 * onCreate and removed in onDestroy.
 */
package com.dalribex.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalribex.intelligentlamp.lamp.LampUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class DeviceControlActivity extends Service {

    private final static byte[] magic = {69, 88, 67};
    /**
     * Static so the static sendToServiceN methods can reach it without an instance. It is shared
     * by every instance of this class and set to null in onDestroy, after which sendToService0
     * logs and returns.
     */
    static BluetoothLeService bleService0;
    /**
     * Raw list of slot 0's discovered GATT services. Every slot-0 method here casts its elements
     * to BluetoothGattService and uses index 3, so once non-null it must hold at least four
     * entries.
     */
    static List gattServices0 = null;
    private static double scale = 1.0;
    private static int counter = 0;
    final static String className = DeviceControlActivity.class.getSimpleName();
    ServiceConnection connection1 = new Service1Connection(this);
    ServiceConnection connection2 = new Service2Connection(this);
    static List gattServices1 = null;
    static List gattServices2 = null;
    static List gattServices3 = null;
    static List gattServices4 = null;
    static List gattServices5 = null;
    static List gattServices6 = null;
    private final ServiceConnection connection0 = new Service0Connection(this);
    /**
     * Filled by onBind at indices 0 to 7. It is allocated with eight elements in onCreate, which
     * Android runs before onBind.
     */
    String[] deviceAddresses;
    /**
     * Number of leading non-null address extras found by onBind, and 0 until then. The register,
     * bind, unregister, unbind, close and null-out switches handle 1 to 7, while enableNotifyAll
     * and readAllChars handle only 1 to 4.
     */
    int deviceCount;
    private int bindMode = 1;

    private boolean paused = false;
    boolean initialized = false;
    boolean writeAcked0 = true;
    boolean writeAcked1 = true;
    boolean writeAcked2 = true;
    boolean writeAcked3 = true;
    boolean writeAcked4 = true;
    boolean writeAcked5 = true;
    boolean writeAcked6 = true;
    int retryCount = 0;
    int retryLimit = 0;
    private ArrayList pendingList = new ArrayList();
    boolean gattConnected0 = false;
    boolean gattConnected1 = false;
    boolean gattConnected2 = false;
    Intent serviceIntent0;
    Intent serviceIntent1;
    Intent serviceIntent2;
    Intent serviceIntent3;
    Intent serviceIntent4;
    Intent serviceIntent5;
    Intent serviceIntent6;
    /**
     * Each receiver is final, so onUnbind can unregister the same instance that onBind registered.
     * receiverN is registered only when deviceCount exceeds N.
     */
    private final BroadcastReceiver receiver0 = new GattReceiver0(this);
    private final BroadcastReceiver receiver1 = new BleGattReceiver1(this);
    private final BroadcastReceiver receiver2 = new BleGattReceiver2(this);
    private final BroadcastReceiver receiver3 = new BleGattReceiver3(this);

    private final BroadcastReceiver receiver4 = new BleGattReceiver4(this);

    private final BroadcastReceiver receiver5 = new BleGattReceiver5(this);

    private final BroadcastReceiver receiver6 = new BleGattReceiver6(this);

    /**
     * Each of slots 1 to 6 has its own service class. Like bleService0, these fields are static
     * and are nulled in onDestroy for the slots below deviceCount.
     */
    static BluetoothLeService1 bleService1;
    static BluetoothLeService2 bleService2;
    static BluetoothLeService3 bleService3;
    static BluetoothLeService4 bleService4;
    static BluetoothLeService5 bleService5;
    static BluetoothLeService6 bleService6;

    boolean gattConnected3 = false;
    boolean gattConnected4 = false;
    boolean gattConnected5 = false;
    boolean gattConnected6 = false;
    /**
     * Created with the instance but started in onBind. A Thread can be started only once, so a
     * second onBind on the same instance would throw IllegalThreadStateException.
     */
    private Thread worker = new Thread(new ServiceWorker(this));
    /**
     * Kept in a field so onDestroy can hand the same listener object back to TelephonyManager with
     * LISTEN_NONE.
     */
    private CallStateListener callListener;
    /**
     * Set true in onBind and false in disconnectAll, onDestroy and onUnbind.
     */
    boolean running = true;

    /**
     * Writes data to characteristic 0 of discovered service 3 on slot 0. Empty data logs and
     * returns, and so does a missing list or slot service. A null array throws
     * NullPointerException at data.length, and a list with fewer than four services or a service
     * with no characteristics throws IndexOutOfBoundsException.
     */
    public static void sendToService0(byte[] data) {
        if (data.length < 1) {
            Log.i("数据为空", "数据为空");
            return;
        }
        if (gattServices0 == null || bleService0 == null) {
            Log.i("BLE0未连接", "BLE0未连接");
            return;
        }

            BluetoothGattService service = (BluetoothGattService) gattServices0.get(3);

            List characteristics = service.getCharacteristics();
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristics.get(0);

            int properties = characteristic.getProperties();
            characteristic.getUuid();
            // A characteristic without PROPERTY_WRITE is skipped with no log.
            if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                characteristic.setValue(data);
                // Passes the characteristic's current write type back in, so the write type stays
                // as it was.
                characteristic.setWriteType(characteristic.getWriteType());
                bleService0.writeCharacteristic(characteristic);
            }
        }

    /**
     * Same write path as sendToService0, but for slot 1. Here the characteristic UUID is also
     * logged before the property check.
     */
    public static void sendToService1(byte[] data) {
        if (data.length < 1) {
            Log.i("数据为空", "数据为空");
            return;
        }
        if (gattServices1 == null || bleService1 == null) {
            Log.i("BLE1未连接", "BLE1未连接");
            return;
        }

            BluetoothGattService service = (BluetoothGattService) gattServices1.get(3);

            List characteristics = service.getCharacteristics();
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristics.get(0);
            int properties = characteristic.getProperties();
            UUID receiver_uuid = characteristic.getUuid();
        Log.i("TAG", "receiver uuid = " + receiver_uuid);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
            characteristic.setValue(data);
            characteristic.setWriteType(characteristic.getWriteType());
            bleService1.writeCharacteristic(characteristic);

            }
        }

    /**
     * Slot 2 version of the write path: service index 3, characteristic 0, written only when
     * PROPERTY_WRITE is set.
     */
    public static void sendToService2(byte[] data) {
        if (data.length < 1) {
            Log.i("数据为空", "数据为空");
            return;
        }
        if (gattServices2 == null || bleService2 == null) {
            Log.i("BLE2未连接", "BLE2未连接");
            return;
        }

        BluetoothGattService service = (BluetoothGattService) gattServices2.get(3);

        List characteristics = service.getCharacteristics();
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristics.get(0);


        int properties = characteristic.getProperties();

        characteristic.getUuid();
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
            characteristic.setValue(data);
            characteristic.setWriteType(characteristic.getWriteType());
            bleService2.writeCharacteristic(characteristic);

        }
    }
    /**
     * Turns on notification for characteristic 2 of service 3 on slot 1; enable is not read and
     * true is always passed. Index 2 needs at least three characteristics even though the size
     * check passes with one, and bleService1 must be non-null whenever gattServices1 is.
     */
    private void enableNotifyService1(boolean enable){
        if (gattServices1 == null) {
            Log.i("TAGG", "mGattServices1为空不能接收消息");
        } else {
            BluetoothGattService service = (BluetoothGattService) gattServices1.get(3);
            List characteristics = service.getCharacteristics();
            if (characteristics.size() < 1) {
                Log.i("TAGG", "mGattServices1为空不能接收消息");
            } else {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)
                        characteristics.get(2);
                characteristic.getProperties();
                bleService1.setCharacteristicNotification(characteristic, true);
            }
        }
    }
    /**
     * Characteristic 2 of service 3 must exist, which takes at least three characteristics, and
     * bleService2 must be non-null whenever gattServices2 is.
     */
    private void enableIndicateService2(boolean enable){
        if (gattServices2 != null) {
            BluetoothGattService service = (BluetoothGattService) gattServices2.get(3);
            List characteristics = service.getCharacteristics();
            if (characteristics.size() >= 1) {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)
                        characteristics.get(2);
                int properties = characteristic.getProperties();
                // Without PROPERTY_NOTIFY the characteristic is left untouched, whatever enable
                // is.
                if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    // Both branches together amount to passing enable straight through to
                    // setCharacteristicNotification.
                    if (enable) {
                        // 传入 characteristic 开启 Notification
                        bleService2.setCharacteristicNotification(characteristic, true);
                    } else {
                        bleService2.setCharacteristicNotification(characteristic, false);
                    }
                }
            }
        }
    }

    /**
     * Slot 3 version of the write path, with the same empty, null and index behaviour as
     * sendToService0.
     */
    public static void sendToService3(byte[] data) {
        if (data.length < 1) {
            Log.i("数据为空", "数据为空");
            return;
        }
        if (gattServices3 == null || bleService3 == null) {
            Log.i("BLE3未连接", "BLE3未连接");
            return;
        }

        BluetoothGattService service = (BluetoothGattService) gattServices3.get(3);

        List characteristics = service.getCharacteristics();
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristics.get(0);


        int properties = characteristic.getProperties();

        characteristic.getUuid();
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
            characteristic.setValue(data);
            characteristic.setWriteType(characteristic.getWriteType());
            bleService3.writeCharacteristic(characteristic);

        }
    }
    /**
     * Slot 3 counterpart of enableIndicateService2. enable is honoured, and the characteristic
     * must report PROPERTY_NOTIFY before anything is changed.
     */
    @SuppressLint("ShowToast")
    private void enableNotifyService3(boolean enable){
        if (gattServices3 != null) {
            BluetoothGattService service = (BluetoothGattService) gattServices3.get(3);
            List characteristics = service.getCharacteristics();
            if (characteristics.size() >= 1) {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)
                        characteristics.get(2);
                int properties = characteristic.getProperties();
                if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    if (enable) {
                        // 传入 characteristic 开启 Notification
                        bleService3.setCharacteristicNotification(characteristic, true);
                    } else {
                        bleService3.setCharacteristicNotification(characteristic, false);
                    }
                }
            }
        }
    }
    /**
     * Slot 4 version of the write path, with the same checks and the same service 3,
     * characteristic 0 target.
     */
    public static void sendToService4(byte[] data) {
        if (data.length < 1) {
            Log.i("数据为空", "数据为空");
            return;
        }
        if (gattServices4 == null || bleService4 == null) {
            Log.i("BLE4未连接", "BLE4未连接");
            return;
        }

        BluetoothGattService service = (BluetoothGattService) gattServices4.get(3);

        List characteristics = service.getCharacteristics();
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristics.get(0);


        int properties = characteristic.getProperties();

        characteristic.getUuid();
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
            characteristic.setValue(data);
            characteristic.setWriteType(characteristic.getWriteType());
            bleService4.writeCharacteristic(characteristic);

        }
    }
    /**
     * Reads gattServices3, which is slot 3's list: it fetches characteristic 2 of service 3 and
     * its properties, and no request goes to any BLE service. enable is not read.
     */
    @SuppressLint("ShowToast")
    private void readService4Char(boolean enable){
        if (gattServices3 != null) {
            BluetoothGattService service = (BluetoothGattService) gattServices3.get(3);

            List characteristics = service.getCharacteristics();
            if (characteristics.size() >= 1) {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristics.get(2);
                characteristic.getProperties();
            }
        }
    }
    /**
     * Empty data logs before returning, but a missing slot-5 list or service returns without any
     * log, unlike slots 0 to 4.
     */
    public static void sendToService5(byte[] data) {
        if (data.length < 1) {
            Log.i("数据为空", "数据为空");
            return;
        }
        if (gattServices5 == null || bleService5 == null) {
            return;
        }

        BluetoothGattService service = (BluetoothGattService) gattServices5.get(3);

        List characteristics = service.getCharacteristics();
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristics.get(0);


        int properties = characteristic.getProperties();

        characteristic.getUuid();
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
            characteristic.setValue(data);
            characteristic.setWriteType(characteristic.getWriteType());
            bleService5.writeCharacteristic(characteristic);

        }
    }

    /**
     * Slot 6 returns silently both on empty data and on a missing list or service, so a skipped
     * send here leaves no log line.
     */
    public static void sendToService6(byte[] data) {
        if (data.length < 1) {
            return;
        }
        if (gattServices6 == null || bleService6 == null) {
            return;
        }

        BluetoothGattService service = (BluetoothGattService) gattServices6.get(3);

        List characteristics = service.getCharacteristics();
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristics.get(0);


        int properties = characteristic.getProperties();

        characteristic.getUuid();
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
            characteristic.setValue(data);
            characteristic.setWriteType(characteristic.getWriteType());
            bleService6.writeCharacteristic(characteristic);

        }
    }

    /**
     * Looks up characteristic 1 of service 3 on slot 2 and reads its properties locally; no read
     * request goes to bleService2, and enable is not read. Index 1 needs at least two
     * characteristics.
     */
    private void readService2Char(boolean enable){
        if (gattServices2 != null) {
            BluetoothGattService service = (BluetoothGattService) gattServices2.get(3);

            List characteristics = service.getCharacteristics();
            if (characteristics.size() >= 1) {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristics.get(1);
                characteristic.getProperties();
            }
        }
    }
    /**
     * Same lookup as readService2Char but on slot 1, logging when the list is null or the service
     * has no characteristics. Characteristic index 1 still needs two entries.
     */
    private void readService1Char(boolean enable){
        if (gattServices1 == null) {
            Log.i("TAGG", "mGattServices1为空不能接收消息");
        } else {
            BluetoothGattService service = (BluetoothGattService) gattServices1.get(3);
            List characteristics = service.getCharacteristics();
            if (characteristics.size() < 1) {
                Log.i("TAGG", "mGattServices1为空不能接收消息");
            } else {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)
                        characteristics.get(1);
                characteristic.getProperties();

            }
        }
    }
    /**
     * Hands characteristic index 1 of service index 3 to bleService0.readCharacteristic, so that service needs at
     * least two characteristics. The enable argument is not read.
     */
    public void readService0Char(boolean enable) {
        if (gattServices0 == null) {
            Log.i("mGattServices为空", "mGattServices为空");
        } else {
            BluetoothGattService service = (BluetoothGattService) gattServices0.get(3);
            List characteristics = service.getCharacteristics();
            if (characteristics.size() < 1) {
                Log.i("mGattServices为空", "mGattServices为空");
            } else {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)
                        characteristics.get(1);
                characteristic.getProperties();
                UUID receiver_uuid = characteristic.getUuid();
                    Log.i("TAGG", "receiver_uuid = " + receiver_uuid);
                bleService0.readCharacteristic(characteristic);
                Log.i("TAGG", "receiver_uuid = 第一个蓝牙读UUID");
            }
        }
    }

    /**
     * Turns on notification for characteristic 2 of service 3 on slot 0 with no PROPERTY_NOTIFY
     * check, and true is passed whatever enable is. At least three characteristics are needed, and
     * bleService0 must be non-null when gattServices0 is.
     */
    public void enableNotifyService0(boolean enable) {
        if (gattServices0 == null) {
                        Log.i("mGattServices为空", "mGattServices为空");
        } else {
            BluetoothGattService service = (BluetoothGattService) gattServices0.get(3);
            List characteristics = service.getCharacteristics();
            if (characteristics.size() < 1) {
                Log.i("mGattServices为空", "mGattServices为空");
            } else {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)
                        characteristics.get(2);
                characteristic.getProperties();
                    bleService0.setCharacteristicNotification(characteristic, true);
                Log.i("TAGG", "mGattServices0 notifi通知");

            }
        }
    }

    /**
     * Sends the same array to all seven slots in order 0 to 6, whatever deviceCount is; slots
     * without a connection log or return on their own. An exception in one slot, such as a short
     * service list, propagates and skips every later slot.
     */
    public void broadcastData(byte[] data) {
        sendToService0(data);
        sendToService1(data);
        sendToService2(data);
        sendToService3(data);
        sendToService4(data);
        sendToService5(data);
        sendToService6(data);
    }

    /**
     * Goes through broadcastData, so the bytes reach every connected slot, not only the
     * deviceCount slots bound in onBind.
     */
    void  handleIncomingCall(byte[] data){
        // Nothing is sent unless incoming-call handling is enabled. heartbeatEnabled is cleared before
        // the bytes go out.
        if(LampUtils.callMonitorEnabled) {
            LampUtils.heartbeatEnabled = false;
            broadcastData(data);
            Log.i("TAG","DeviceControlActivity来电监听已开启");
        }
        else{
            Log.i("TAG","DeviceControlActivity来电监听已关闭");
        }

    }
    /**
     * Every bleServiceN below deviceCount must be non-null here, or close throws
     * NullPointerException. For example, deviceCount 3 closes slots 2, 1 and 0 in that order.
     */
    public void disconnectAll(){
        // Cleared before any close, so it is false even when deviceCount is 0 or above 7 and
        // nothing gets closed.
        running = false;
        // 从最后一个蓝牙开始依次执行（case 贯穿）
        switch(deviceCount){
            case 7:
                bleService6.close();
            case 6:
                bleService5.close();
            case 5:
                bleService4.close();
            case 4:
                bleService3.close();
            case 3:
                bleService2.close();
            case 2:
                bleService1.close();
            case 1:
                bleService0.close();
            default:
                break;
        }
    }
    /**
     * Only counts 1 to 4 are handled, and 0, 5, 6 or 7 enable nothing. Each branch adds the next
     * slot in order, with slot 2 going through enableIndicateService2.
     */
    public void enableNotifyAll(boolean enable){
        if(deviceCount == 1){
            enableNotifyService0(enable);
        }else if(deviceCount == 2){
            enableNotifyService0(enable);
            // 蓝牙notifi
            enableNotifyService1(enable);
        }else if(deviceCount == 3){
            enableNotifyService0(enable);
            enableNotifyService1(enable);
            // 蓝牙indicate
            enableIndicateService2(enable);
        }else if(deviceCount == 4){
            enableNotifyService0(enable);
            enableNotifyService1(enable);
            enableIndicateService2(enable);
            enableNotifyService3(enable);
        }
    }

     /**
      * Handles counts 1 to 4 only. With two devices it visits slots 0 and 2, and with four the
      * last call is readService4Char, which looks at slot 3's list. Of these calls, only
      * readService0Char issues a BLE read.
      */
     public void readAllChars(boolean enable) {
        if (deviceCount == 1) {
            readService0Char(enable);
        } else if (deviceCount == 2) {
            readService0Char(enable);
            readService2Char(enable);
        } else if (deviceCount == 3) {
            readService0Char(enable);
            readService1Char(enable);
            readService2Char(enable);
        }else if (deviceCount == 4) {
            readService0Char(enable);
            readService1Char(enable);
            readService2Char(enable);
            readService4Char(enable);
        }
    }

    /**
     * Builds one filter with 35 actions: five per slot for connected, disconnected, services
     * discovered, data available and data write. Slot 0 actions carry no suffix and slots 1 to 6
     * use _1 to _6. Every receiver gets a fresh copy of this full filter, so each registered
     * receiver is called for all slots' broadcasts and must tell them apart by action in its own
     * onReceive.
     */
    private static IntentFilter createGattIntentFilter() {


        IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_WRITE");

            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED_1");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_1");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_1");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_1");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_WRITE_1");

            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED_2");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_2");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_2");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_2");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_WRITE_2");

            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED_3");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_3");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_3");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_3");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_WRITE_3");

            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED_4");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_4");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_4");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_4");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_WRITE_4");

            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED_5");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_5");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_5");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_5");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_WRITE_5");

            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED_6");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_6");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_6");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE_6");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_WRITE_6");

        return intentFilter;
    }

    /**
     * Registers receiver0 up to receiver(deviceCount-1); for example, deviceCount 3 registers
     * receiver0, receiver1 and receiver2. A count of 0 or 8 registers nothing.
     */
    public void registerReceivers() {
        if(deviceCount == 1){
            registerReceiver(receiver0, createGattIntentFilter());
        }else if(deviceCount == 2){
            registerReceiver(receiver0, createGattIntentFilter());
            registerReceiver(receiver1, createGattIntentFilter());
        }else if(deviceCount == 3){
            registerReceiver(receiver0, createGattIntentFilter());
            registerReceiver(receiver1, createGattIntentFilter());
            registerReceiver(receiver2, createGattIntentFilter());
        }
        else if(deviceCount == 4){
            registerReceiver(receiver0, createGattIntentFilter());
            registerReceiver(receiver1, createGattIntentFilter());
            registerReceiver(receiver2, createGattIntentFilter());
            registerReceiver(receiver3, createGattIntentFilter());
        }else if(deviceCount == 5){
            registerReceiver(receiver0, createGattIntentFilter());
            registerReceiver(receiver1, createGattIntentFilter());
            registerReceiver(receiver2, createGattIntentFilter());
            registerReceiver(receiver3, createGattIntentFilter());
            registerReceiver(receiver4, createGattIntentFilter());
        }else if(deviceCount == 6){
            registerReceiver(receiver0, createGattIntentFilter());
            registerReceiver(receiver1, createGattIntentFilter());
            registerReceiver(receiver2, createGattIntentFilter());
            registerReceiver(receiver3, createGattIntentFilter());
            registerReceiver(receiver4, createGattIntentFilter());
            registerReceiver(receiver5, createGattIntentFilter());
        }else if(deviceCount == 7){
            registerReceiver(receiver0, createGattIntentFilter());
            registerReceiver(receiver1, createGattIntentFilter());
            registerReceiver(receiver2, createGattIntentFilter());
            registerReceiver(receiver3, createGattIntentFilter());
            registerReceiver(receiver4, createGattIntentFilter());
            registerReceiver(receiver5, createGattIntentFilter());
            registerReceiver(receiver6, createGattIntentFilter());
        }
    }

//  解绑多个蓝牙实例
    private void unbindServices(){
        // 从最后一个蓝牙开始依次解绑（case 贯穿）
        switch(deviceCount){
            // Android's unbindService throws IllegalArgumentException for a connection that is not
            // bound. deviceCount must therefore still hold the value bindServices used, so that
            // each connectionN here matches a bind of the same slot.
            case 7:
                unbindService(connection6);
            case 6:
                unbindService(connection5);
            case 5:
                unbindService(connection4);
            case 4:
                unbindService(connection3);
            case 3:
                unbindService(connection2);
            case 2:
                unbindService(connection1);
            case 1:
                unbindService(connection0);
            default:
                break;
        }
    }
//  绑定多个蓝牙实例
    private void bindServices(){
        // BIND_AUTO_CREATE creates each slot's service on bind if it is not already running. Slot N
        // always pairs BluetoothLeServiceN with connectionN.
        if(deviceCount == 1){
            // Each branch builds intents for slots 0 to deviceCount-1 and binds them in ascending
            // slot order. A count of 0 or 8 binds nothing.
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            bindService(gattServiceIntent, connection0, Context.BIND_AUTO_CREATE);
        }else if(deviceCount == 2){
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            Intent gattServiceIntent1 = new Intent(this, BluetoothLeService1.class);
            bindService(gattServiceIntent, connection0, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent1, connection1, Context.BIND_AUTO_CREATE);
        }else if(deviceCount == 3){
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            Intent gattServiceIntent1 = new Intent(this, BluetoothLeService1.class);

            Intent gattServiceIntent2 = new Intent(this, BluetoothLeService2.class);
            bindService(gattServiceIntent, connection0, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent1, connection1, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent2, connection2, Context.BIND_AUTO_CREATE);
        }else if(deviceCount == 4){
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            Intent gattServiceIntent1 = new Intent(this, BluetoothLeService1.class);
            Intent gattServiceIntent2 = new Intent(this, BluetoothLeService2.class);
            Intent gattServiceIntent3 = new Intent(this, BluetoothLeService3.class);
            bindService(gattServiceIntent, connection0, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent1, connection1, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent2, connection2, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent3, connection3, Context.BIND_AUTO_CREATE);
        }else if(deviceCount == 5){
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            Intent gattServiceIntent1 = new Intent(this, BluetoothLeService1.class);
            Intent gattServiceIntent2 = new Intent(this, BluetoothLeService2.class);

            Intent gattServiceIntent3 = new Intent(this, BluetoothLeService3.class);
            Intent gattServiceIntent4 = new Intent(this, BluetoothLeService4.class);
            bindService(gattServiceIntent, connection0, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent1, connection1, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent2, connection2, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent3, connection3, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent4, connection4, Context.BIND_AUTO_CREATE);
        }else if(deviceCount == 6){
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            Intent gattServiceIntent1 = new Intent(this, BluetoothLeService1.class);
            Intent gattServiceIntent2 = new Intent(this, BluetoothLeService2.class);

            Intent gattServiceIntent3 = new Intent(this, BluetoothLeService3.class);
            Intent gattServiceIntent4 = new Intent(this, BluetoothLeService4.class);
            Intent gattServiceIntent5 = new Intent(this, BluetoothLeService5.class);
            bindService(gattServiceIntent, connection0, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent1, connection1, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent2, connection2, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent3, connection3, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent4, connection4, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent5, connection5, Context.BIND_AUTO_CREATE);
        }else if(deviceCount == 7){
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            Intent gattServiceIntent1 = new Intent(this, BluetoothLeService1.class);
            Intent gattServiceIntent2 = new Intent(this, BluetoothLeService2.class);

            Intent gattServiceIntent3 = new Intent(this, BluetoothLeService3.class);
            Intent gattServiceIntent4 = new Intent(this, BluetoothLeService4.class);
            Intent gattServiceIntent5 = new Intent(this, BluetoothLeService5.class);
            Intent gattServiceIntent6 = new Intent(this, BluetoothLeService6.class);

            bindService(gattServiceIntent, connection0, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent1, connection1, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent2, connection2, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent3, connection3, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent4, connection4, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent5, connection5, Context.BIND_AUTO_CREATE);
            bindService(gattServiceIntent6, connection6, Context.BIND_AUTO_CREATE);
        }
    }
    private void unregisterReceivers(){
        // Mirrors registerReceivers from the highest slot down. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so deviceCount must
        // equal the count used in onBind.
        switch(deviceCount){
            case 7:
                unregisterReceiver(receiver6);
            case 6:
                unregisterReceiver(receiver5);
            case 5:
                unregisterReceiver(receiver4);
            case 4:
                unregisterReceiver(receiver3);
            case 3:
                unregisterReceiver(receiver2);
            case 2:
                unregisterReceiver(receiver1);
            case 1:
                unregisterReceiver(receiver0);
            default:
                break;
        }

    }

    /**
     * Reads extras keyed "0", "1" and so on until the first missing one, and sets deviceCount to
     * the number found: extras 0, 1 and 2 with 3 absent give deviceCount 3. If "0" is absent,
     * deviceCount keeps its previous value, which is 0 on a fresh instance. Receivers are
     * registered before the slot services are bound, then the worker starts and the binder is
     * returned.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("TAG", "DeviceControlActivity onBind");
        // 循环获取连接的地址数量,检测到空时则跳出循环(不可更改int i起始值)
        for(int i = 0; i <=7 ;i++){
            deviceAddresses[i] = intent.getStringExtra(String.valueOf(i));
            if( deviceAddresses[i] == null){
                Log.i("TAGG","deviceNum=" + deviceCount);
                break;
            }else {
                Log.i("TAGG","当前的蓝牙地址数量＝" + deviceAddresses[i]);
                deviceCount = i+1;
            }
        }
        registerReceivers();
        bindServices();
        running = true;
        // Starts the thread created at construction. This must happen at most once per instance.
        worker.start();
        return localBinder;
    }
    /**
     * Field initializers run at construction, before onBind, so localBinder is already set when
     * onBind returns it even though it is declared after that method.
     */
    private final IBinder localBinder = new BluetoothBinder(this);
    /**
     * Allocates the address array before onBind can write it and builds one intent per slot class.
     * It also subscribes callListener to call-state changes, which onDestroy undoes.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        deviceAddresses = new String[8];
        serviceIntent0 = new Intent(this,BluetoothLeService.class);
        serviceIntent1 = new Intent(this,BluetoothLeService1.class);
        serviceIntent2 = new Intent(this,BluetoothLeService2.class);
        serviceIntent3 = new Intent(this,BluetoothLeService3.class);
        serviceIntent4 = new Intent(this,BluetoothLeService4.class);
        serviceIntent5 = new Intent(this,BluetoothLeService5.class);
        serviceIntent6 = new Intent(this,BluetoothLeService6.class);
        TelephonyManager telephoneManager
                = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        callListener = new CallStateListener(this);
        telephoneManager.listen(callListener,
                PhoneStateListener.LISTEN_CALL_STATE);

    }
    /**
     * Stops call-state updates, then nulls the static slot services from deviceCount-1 down to 0.
     * The fields are static, so this affects every instance, and afterwards sendToServiceN for
     * those slots returns early. The gattServicesN lists are left as they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
                PhoneStateListener.LISTEN_NONE);

        // 从最后一个蓝牙开始依次置空（case 贯穿）
        switch(deviceCount){
            case 7:
                bleService6 = null;
            case 6:
                bleService5 = null;
            case 5:
                bleService4 = null;
            case 4:
                bleService3 = null;
            case 3:
                bleService2 = null;
            case 2:
                bleService1 = null;
            case 1:
                bleService0 = null;
            default:
                break;
        }
        System.out.println("Service，onDestroy");
    }
    /**
     * Receivers are unregistered before the slot services are unbound, both from the highest slot
     * down. The result comes from Service.onUnbind, which returns false by default, so no onRebind
     * is requested.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("Service连接蓝牙的服务解绑成功，onUnbind");
        running = false;
        bound = false;
        unregisterReceivers();
        unbindServices();

        return super.onUnbind(intent);
    }
    /**
     * Although declared after the methods, these are initialized at construction along with the
     * other fields, so unbindServices and bindServices always see them non-null.
     */
    ServiceConnection connection3 = new Service3Connection(this);
    ServiceConnection connection4 = new Service4Connection(this);
    ServiceConnection connection5 = new Service5Connection(this);
    ServiceConnection connection6 = new Service6Connection(this);

    boolean reconnect0 = false;
    boolean reconnect1 = false;
    boolean reconnect2 = false;
    boolean reconnect3 = false;
    boolean reconnect4 = false;
    boolean reconnect5 = false;
    boolean reconnect6 = false;

    /**
     * Starts true and is cleared only in onUnbind.
     */
    private boolean bound = true;

}
