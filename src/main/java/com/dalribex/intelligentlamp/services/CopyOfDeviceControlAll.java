/*
 * Runs as a bound Android service that handles Bluetooth LE lamps through a BluetoothServiceAll it
 * binds to, and reports results to the rest of the app as broadcast intents. onBind collects
 * device addresses, registers a GATT receiver, binds the Bluetooth service and starts the
 * reconnect and heartbeat threads. GATT results come back through the static bridges into
 * broadcastWriteResult and handleReadResult. These run a handshake: read the "5001" model string,
 * read the "5005" password state, and if needed send the stored password. When the handshake ends
 * it sets needSetTime and needBirthdayQuery, which syncTimeAndBirthday then acts on by writing the
 * date and time and reading the birthday slots in sequence.
 */
package com.dalribex.intelligentlamp.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalribex.intelligentlamp.base.Settings;
import com.dalribex.intelligentlamp.db.DbUtils;
import com.dalribex.intelligentlamp.db.model.BirthdayEntity;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 设备操作与交互，支持连接多设备
 */
@SuppressLint("NewApi")
public class CopyOfDeviceControlAll extends Service {

    /**
     * Log tag passed to every Logger call in this class.
     */
    final static String TAG = CopyOfDeviceControlAll.class
            .getSimpleName();

    /**
     * Channel for all GATT reads and writes. onDestroy sets it to null, and sendRaw checks for
     * null before using it.
     */
    BluetoothServiceAll bluetoothService;
    /**
     * Raw list of address strings from onBind extras. It is not cleared between binds, and onBind
     * adds an address only if an equal string is not already present.
     */
    List deviceAddresses = new ArrayList();

    /**
     * sendRaw drops data while this is false.
     */
    boolean connected = false;
    boolean bound = true;

    int reconnectMask = 0;
    /**
     * Set when the password handshake ends, and cleared by onBind. syncTimeAndBirthday keeps it
     * true after a failed write so that its next call tries again.
     */
    private boolean needSetTime = false;
    /**
     * Asks syncTimeAndBirthday to start the birthday slot reads. It is set together with
     * needSetTime but is acted on only after the time write succeeds or needSetTime is already
     * false.
     */
    private boolean needBirthdayQuery = false;
    // 表台灯状态 -1:init and end; 1:verify pword; 0:get if pword;
    private int lampState = -1;
    private boolean readyFlag = false;
    /**
     * Selects which action the birthday result is broadcast under: "service_get_birthday" when the
     * query started in syncTimeAndBirthday, otherwise "get_birthday". It is reset when that result
     * is sent.
     */
    private boolean serviceBirthdayRequest = false;

    /**
     * Holds DiscoveredServices entries. readCharacteristic, writeByUuid and writeWithProperties
     * only ever use index 0, so every read and write goes to the first entry's address.
     */
    List discoveredServices = new ArrayList();

    private final ServiceConnection serviceConnection = new CopyDeviceServiceConnection(
            CopyOfDeviceControlAll.this);

    /**
     * Counts failed date or time writes. Once it exceeds 10, syncTimeAndBirthday clears
     * needSetTime so that no further retries are scheduled.
     */
    private int setTimeFailures = 0;
    /**
     * Each helper below is given this service instance so it can call back into it. A Thread
     * object can be started only once.
     */
    private Thread reconnectThread = new Thread(new CopyReconnectTask(
            CopyOfDeviceControlAll.this));
    private final IBinder binder = new CopyLocalBinder(
            CopyOfDeviceControlAll.this);
    /**
     * Registered in onBind and unregistered in onDestroy. unregisterReceiver throws
     * IllegalArgumentException if the receiver was never registered.
     */
    private final BroadcastReceiver gattReceiver = new CopyActionReceiver(
            CopyOfDeviceControlAll.this);
    @SuppressWarnings("rawtypes")
    private List pendingData = new ArrayList();
    @SuppressWarnings("rawtypes")
    private List pendingWrites = new ArrayList();

    /**
     * Built in onCreate, which Android runs before onBind, so it is ready by the time
     * bindGattService uses it.
     */
    private Intent serviceIntent;

    /**
     * Static bridges that let CopyActionReceiver reach the private handlers.
     */
    static void broadcastWriteResult(CopyOfDeviceControlAll owner, String uuid, boolean status, String address) {
        owner.broadcastWriteResult(uuid, status, address);
    }

    static void handleReadResult(CopyOfDeviceControlAll owner, String uuid, boolean status, byte[] value) {
        owner.handleReadResult(uuid, status, value);
    }

    /**
     * 写数据完成
     */
    private void broadcastWriteResult(String uuid, boolean status,
                                      String address) {

        // While the password is being verified (state 1), a finished write to "5005" is followed
        // by a read of "5005" to fetch the verdict. If that read cannot be issued, the handshake
        // ends here and time sync is scheduled as if it had finished.
        if (lampState == 1 && uuid.contains("5005")) {
            if (!readCharacteristic("5005")) {
                lampState = -1;
                // 验证密码完成,设置当前时间
                needSetTime = true;
                needBirthdayQuery = true;
            }
        }

        // Broadcast for every write, including those that are part of the handshake, so listeners
        // always see status, uuid and address.
        Intent intent = new Intent("ACTION_DATA_WRITE");
        intent.putExtra("status", status);
        intent.putExtra("uuid", uuid);
        intent.putExtra("address", address);
        sendBroadcast(intent);
    }

    /**
     * 处理读取到的数据
     */
    private void handleReadResult(String uuid, boolean status, byte[] value) {
        // Branches are tried in order: birthday slots, then the model string, then generic
        // delivery, then the handshake. During the handshake (state 0 or 1), reads of any other
        // characteristic are only logged.
        if (uuid.contains("521")) {
            // Birthday replies are only processed when lampType is 1. Otherwise they are dropped
            // silently and no result broadcast is sent.
            if (LampUtils.lampType == 1) {
                if (status && value != null) {
                    handleBirthdayData(uuid, value);
                } else {
                    String act;
                    if (serviceBirthdayRequest) {
                        serviceBirthdayRequest = false;
                        act = "service_get_birthday";
                    } else {
                        act = "get_birthday";
                    }
                    Intent intent = new Intent(act);
                    intent.putExtra("status", false);
                    sendBroadcast(intent);
                }
            }

        } else if (uuid.contains("5001")) {
            // 获取设备型号
            if (status && value != null) {
                // The handshake continues only if the UTF-8 text contains "smartlamp". It then
                // reads "5005" and moves to state 0. Otherwise, or if that read cannot be issued,
                // lampState is left unchanged or set to -1.
                try {
                    String text = new String(value, "UTF-8");
                    if (text.contains("smartlamp")) {
                        if (readCharacteristic("5005")) {
                            lampState = 0;// 读取密码状态
                        } else {
                            lampState = -1;
                        }
                        Logger.logInfo(TAG, "This is Table Lamp!");
                    } else {
                        Logger.logError(TAG, "This isnot Table Lamp!");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.logError(TAG, "read device type failure!");
            }

        } else if (lampState == -1) {
            // With no handshake in progress, reads are passed on unchanged as "ACTION_DATA_READ",
            // including failed ones whose data is null.
            Intent intent = new Intent("ACTION_DATA_READ");
            intent.putExtra("data", value);
            intent.putExtra("status", status);
            intent.putExtra("uuid", uuid);
            sendBroadcast(intent);

        } else {
            if (uuid.contains("5005")) {
                if (value != null) {
                    // A reply shorter than two bytes is ignored and lampState is left unchanged,
                    // so the handshake waits for another "5005" read.
                    if (value.length > 1) {
                        switch (lampState) {
                            case 0:
                                // In state 0, byte 1 equal to 1 means the lamp has a password. If
                                // a stored password is written, the state moves to 1. If none is
                                // stored, the handshake ends and "HAVE_PASSWORD" asks the user to
                                // enter one.
                                if (value[1] == 1) {
                                    LampUtils.passwordSet = true;
                                    if (sendPassword()) {
                                        lampState = 1;
                                    } else {
                                        Logger.logInfo(TAG,
                                                "local no save password.");
                                        lampState = -1;
                                        // 验证密码准备设置时间
                                        needSetTime = true;
                                        needBirthdayQuery = true;
                                        // 有密码验证等待用户输入
                                        sendBroadcast(new Intent("HAVE_PASSWORD"));
                                    }
                                } else {// 无密码
                                    lampState = -1;
                                    // 验证密码准备设置时间
                                    needSetTime = true;
                                    needBirthdayQuery = true;
                                    Logger.logInfo(TAG, "no password.");
                                    LampUtils.passwordSet = false;
                                }
                                break;
                            case 1:
                                lampState = -1;
                                // 验证密码准备设置时间
                                needSetTime = true;
                                needBirthdayQuery = true;
                                // In state 1, byte 0 equal to 0 means the password was accepted.
                                // Time sync is scheduled either way, and a rejection also sends
                                // "HAVE_PASSWORD".
                                if (value[0] == 0) {
                                    Logger.logInfo(TAG,
                                            "verify password sucsses.");
                                } else { // 验证失败
                                    Logger.logInfo(TAG,
                                            "verify password failure.");
                                    sendBroadcast(new Intent("HAVE_PASSWORD"));
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        }

        if (uuid != null)
            Logger.logInfo(TAG, "get: " + uuid);
        if (value != null)
            Logger.logInfo(TAG, "get: " + LampUtils.toHexString(value));

    }

    /**
     * Writes only when the characteristic's properties include PROPERTY_WRITE; otherwise it
     * returns false without touching the characteristic. The write type is set to its current
     * value, so it does not change.
     */
    private boolean writeWithProperties(int properties,
                                        BluetoothGattCharacteristic characteristic, byte[] data) {
        boolean status = false;
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
            characteristic.setValue(data);
            characteristic.setWriteType(characteristic.getWriteType());
            status = bluetoothService.writeCharacteristic(
                    ((DiscoveredServices) discoveredServices.get(0)).address,
                    characteristic);
        }
        return status;
    }

    /**
     * 设置时间、获取生日列表
     */
    final void syncTimeAndBirthday() {
        // Each step blocks the calling thread for up to about 1 s while it polls
        // bluetoothService.isWriting().
        if (needSetTime) {
            // Once more than 10 failures have been counted the flag is cleared, but this call
            // still attempts both writes. If one of them fails now, nothing schedules another try.
            if (setTimeFailures > 10) {
                // 失败过多,停止设置时间
                needSetTime = false;
            }
            // year % 100 keeps the last two digits. Calendar.MONTH is zero-based, so January
            // becomes 1. DAY_OF_WEEK runs from 1 for Sunday to 7, so Sunday is sent as 0 and
            // Saturday as 6.
            byte[] st = new byte[4];
            Calendar calendar = Calendar.getInstance();
            // 年
            byte year = (byte) (calendar.get(Calendar.YEAR) % 100);
            // 月
            byte month = (byte) (calendar.get(Calendar.MONTH) + 1);
            // 日
            byte day = (byte) calendar.get(Calendar.DAY_OF_MONTH);
            // 星期
            byte week = (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1);
            byte[] date = new byte[]{year, month, day, week};

            // "5202" receives the 4-byte date {year, month, day, week}.
            boolean issued = writeByUuid("5202", date);

            Logger.logInfo(TAG, "now date:" + (int) year + "-" + (int) month
                    + "-" + (int) day + " week:" + (int) week);

            // 等待写完成,超时1秒
            int i;
            // Polls every 50 ms for at most 20 rounds (1 s). On timeout, or when the write could not
            // be issued, needSetTime stays true, so the next call retries. That call also skips the
            // birthday query.
            for (i = 0; bluetoothService.isWriting() && i < 1000; i += 50) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!issued || i >= 1000) {
                Logger.logInfo(TAG, "设置日期超时");
                setTimeFailures++;
                return;
            }
            // The time comes from the same Calendar snapshot as the date, so it can lag the real
            // clock by the time spent waiting for the date write.
            byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
            byte minute = (byte) calendar.get(Calendar.MINUTE);
            byte second = (byte) calendar.get(Calendar.SECOND);
            // "5201" receives {hour 0–23, minute, second, 0}; the last byte is always zero.
            st[0] = hour;
            st[1] = minute;
            st[2] = second;
            st[3] = 0;
            issued = writeByUuid("5201", st);

            Logger.logInfo(TAG, "now time:" + (int) hour + ":" + (int) minute
                    + ":" + (int) second);

            // 等待写完成,超时1秒
            for (i = 0; bluetoothService.isWriting() && i < 1000; i += 50) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!issued || i >= 1000) {
                Logger.logInfo(TAG, "设置时间超时");
                setTimeFailures++;
                return;
            }
            // Cleared only after both writes are issued and finish within the timeout.
            needSetTime = false;

        }

        if (needBirthdayQuery) {
            // Reading "5210" starts the slot chain. Each reply is handled by handleBirthdayData,
            // which requests the next slot.
            serviceBirthdayRequest = true;
            if (!readCharacteristic("5210")) {
                Logger.logError(TAG, "获取生日状态失败");
                serviceBirthdayRequest = false;
                Intent intent2 = new Intent("service_get_birthday");
                intent2.putExtra("status", false);
                sendBroadcast(intent2);
            }
            // Cleared whether or not the first read could be issued; a failure has already been
            // broadcast above.
            needBirthdayQuery = false;
        }

    }

    private void handleBirthdayData(String uuid, byte[] value) {
        if (uuid != null && value != null) {
            // The slot number is the single character at index 7 of the uuid. substring throws if
            // the uuid is shorter than 8 characters, and Integer.valueOf throws
            // NumberFormatException if that character is not a digit.
            String num = uuid.substring(7, 8);
            Logger.logInfo(TAG, "birthday num:" + num);
            int number = Integer.valueOf(num);
            int len = value.length;
            // A record must be at least 20 bytes long. A shorter reply changes nothing in the
            // database but still moves the chain on to the next slot.
            if (len / 20 > 0) {
                // 查询id,更新
                List needList = new ArrayList();
                BirthdayEntity birthday = new BirthdayEntity();
                birthday.number = number;
                // Record layout: byte 0 is the month, 1 the day, 2 the hour, 3 the minute, and
                // bytes 4–19 the name. & 0xff reads each byte as unsigned 0–255. A month of 0
                // marks the slot as empty.
                birthday.month = value[0] & 0xff;
                if (birthday.month != 0) {
                    // 日
                    birthday.day = value[1] & 0xff;
                    // 时
                    birthday.hour = value[2] & 0xff;
                    // 分
                    birthday.minute = value[3] & 0xff;
                    // 生日名称
                    int nameLen = 0;
                    // The name ends at the first zero byte or after 16 bytes. For example, bytes
                    // 4–7 = 'A','n','n',0 give nameLen 3 and the name "Ann".
                    for (int i = 0; i < 16; i++) {
                        if (value[4 + i] == 0) {
                            break;
                        }
                        nameLen++;
                    }
                    byte[] name = new byte[nameLen];
                    for (int i = 0; i < nameLen; i++) {
                        name[i] = value[4 + i];
                    }
                    try {
                        birthday.name = new String(name, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Logger.logInfo(TAG, birthday.toString());
                    // Rows are matched by slot number. If one exists, the first match's _id is
                    // copied so that update rewrites that row; otherwise a new row is inserted.
                    // Database errors are only printed.
                    List list = DbUtils.query(BirthdayEntity.class,
                            "number=?", new String[]{num}, "number",
                            null);

                    if (list != null && !list.isEmpty()) {
                        birthday._id = ((BirthdayEntity) list.get(0))._id;
                        needList.add(birthday);

                        try {
                            DbUtils.update(needList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        needList.add(birthday);
                        try {
                            DbUtils.insert(needList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // An empty slot on the lamp removes every stored row that has this slot
                    // number.
                    List list = DbUtils.query(BirthdayEntity.class,
                            "number=?", new String[]{num}, "number",
                            null);
                    if (list != null && !list.isEmpty()) {
                        try {
                            DbUtils.deleteAll(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Slots are read one after another; each reply triggers the read of the next. Success
            // is broadcast only after slot 9; a next read that cannot be issued ends the chain as a
            // failed read does.
            if (number < 9) {
                // For example, slot 3 leads to a read of "5214". If that read cannot be issued, it
                // is reported as a failed read of that slot, which broadcasts status false.
                if (!readCharacteristic("521" + (number + 1))) {
                    handleReadResult("521" + (number + 1), false, null);
                }
            } else {
                needBirthdayQuery = false;
                String act;
                if (serviceBirthdayRequest) {
                    serviceBirthdayRequest = false;
                    act = "service_get_birthday";
                } else {
                    act = "get_birthday";
                }

                Intent intent2 = new Intent(act);
                intent2.putExtra("status", true);
                sendBroadcast(intent2);
            }
        }
    }

    /**
     * 发送原始数据
     */
    private void sendRaw(byte[] data) {
        // data must not be null, since data.length is read before any check. The array is logged
        // by reference, not by content.
        Logger.logInfo(TAG, "send = " + data + "lenth = " + data.length);
        if (data.length < 1) {
            Logger.logInfo(TAG, "数据为空");
            return;
        }
        if (!connected || bluetoothService == null) {
            Logger.logInfo(TAG, "BLE disconnected.");
            return;
        }
        // The bytes go to bluetoothService.writeToAll, not to the first discovered service as
        // writeByUuid does.
        bluetoothService.writeToAll(data);
    }

    /**
     * 发送密码
     */
    private boolean sendPassword() {
        // Returns false when no password is stored. The handshake then treats this as a lamp
        // waiting for user input.
        boolean status = false;
        String password = Settings.getSettings().password;
        if (password != null && !password.equals("")) {
            // Packet layout: byte 0 is the operation code 0, byte 1 is the length capped at 8, the
            // password bytes follow, and the rest stays zero. For example, "abc" gives
            // {0,3,'a','b','c',0,0,0,0,0}, and a 12-byte password sends only its first 8 bytes.
            byte[] data = new byte[10];
            byte operateCode = 0;
            data[0] = operateCode;
            byte[] pr = null;
            try {
                pr = password.getBytes("UTF-8");
                if (pr.length > 8) {
                    data[1] = 8;
                } else {
                    data[1] = (byte) pr.length;
                }
                for (int i = 0; i < data[1]; i++) {
                    data[i + 2] = pr[i];
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            status = writeByUuid("5005", data);
        }
        return status;
    }

    /**
     * Register Gatt Receiver.
     */
    private void registerGattReceiver() {
        Logger.logInfo(TAG, "startResiRe");
        // Any Intent actions the receiver gets come from buildGattIntentFilter.
        registerReceiver(gattReceiver, buildGattIntentFilter());
    }

    /**
     * Bind a service.
     */
    private void bindGattService() {

        // Holds this instance's monitor, the same one sendData uses, so a send cannot run while
        // the bind request and the 40 ms pause that follows it are in progress. The binding result
        // arrives later through serviceConnection.
        synchronized (this) {
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unregister Gatt Receiver.
     */
    private void unregisterGattReceiver() {
        unregisterReceiver(gattReceiver);
    }

    private static IntentFilter buildGattIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        // Only these five prefixed actions are matched. The unprefixed "ACTION_DATA_WRITE" and
        // "ACTION_DATA_READ" strings this class broadcasts are different strings and do not match.
        intentFilter.addAction("com.exc.intelligentlamp.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.exc.intelligentlamp.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.exc.intelligentlamp.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.exc.intelligentlamp.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.exc.intelligentlamp.ACTION_DATA_WRITE");
        return intentFilter;
    }

    /**
     * Started by onBind only when LampUtils.lampType is 0. Like reconnectThread, it can be started
     * only once.
     */
    private Thread heartbeatThread = new Thread(new HeartbeatTask(
            CopyOfDeviceControlAll.this));

    /**
     * 发送数据给设备
     */
    public void sendData(byte[] data) {
        // Synchronized on this instance, so sends from several threads go out one at a time and
        // never overlap bindGattService.
        synchronized (this) {
            sendRaw(data);
        }
    }

    /**
     * 读取数据
     *
     * @param uuid 要读取的特征UUID片段
     */
    public boolean readCharacteristic(String uuid) {
        // Check if there is an active connection.
        if (uuid == null || discoveredServices.isEmpty()) {
            return false;
        }

        // The service is found by the first two characters of the fragment followed by "00", then
        // the characteristic by the whole fragment. For example, "5005" searches services whose
        // UUID contains "5000", and "5213" searches "5200". The first match wins. A fragment
        // shorter than 2 characters makes substring throw.
        String shortString = uuid.substring(0, 2);
        shortString += "00";
        long time = System.currentTimeMillis();
        Logger.logDebug("Time", "start GetDataByte time:" + time);
        List servicesList = ((DiscoveredServices) discoveredServices.get(0)).services;
        for (Iterator localIterator1 = servicesList.iterator(); localIterator1
                .hasNext(); ) {
            BluetoothGattService service = (BluetoothGattService) localIterator1
                    .next();
            if (service.getUuid().toString().contains(shortString)) {
                List characteristics = service.getCharacteristics();
                for (Iterator localIterator = characteristics.iterator(); localIterator
                        .hasNext(); ) {
                    BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) localIterator
                            .next();
                    if (characteristic.getUuid().toString().contains(uuid)) {
                        long time2 = System.currentTimeMillis();
                        Logger.logDebug(TAG,
                                "get used: " + (time2 - time) + " ms");
                        // Returns as soon as the first matching characteristic is found, with
                        // whatever result the Bluetooth service gives for issuing the read. It
                        // returns false if nothing matches.
                        return bluetoothService
                                .readCharacteristic(
                                        ((DiscoveredServices) discoveredServices
                                                .get(0)).address, characteristic);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 写数据给设备
     *
     * @param uuid 要写入的特征UUID片段
     */
    public boolean writeByUuid(String uuid, byte[] data) {

        // Check that the data is available and a valid GATT connection exists.
        if (data.length < 1 || uuid == null || discoveredServices.isEmpty()) {
            // data.length is read before the uuid check, so null data throws instead of returning
            // false. An empty array returns false.
            return false;
        }

        // Uses the same two-step service and characteristic lookup as readCharacteristic.
        String shortString = uuid.substring(0, 2);
        shortString += "00";
        long time = System.currentTimeMillis();
        Logger.logError("Time", "start SendData time:" + time);
        List servicesList = ((DiscoveredServices) discoveredServices.get(0)).services;
        for (Iterator localIterator1 = servicesList.iterator(); localIterator1
                .hasNext(); ) {
            BluetoothGattService service = (BluetoothGattService) localIterator1
                    .next();
            if (service.getUuid().toString().contains(shortString)) {
                List characteristics = service.getCharacteristics();
                for (Iterator localIterator = characteristics.iterator(); localIterator
                        .hasNext(); ) {
                    BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) localIterator
                            .next();
                    int properties = characteristic.getProperties();
                    // The first characteristic whose UUID contains the fragment is used, even if
                    // it is not writable. In that case writeWithProperties returns false and no
                    // other candidate is tried.
                    if (characteristic.getUuid().toString().contains(uuid)) {
                        long time2 = System.currentTimeMillis();
                        Logger.logDebug(TAG,
                                "send used: " + (time2 - time) + " ms");
                        return writeWithProperties(properties, characteristic,
                                data);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logInfo(TAG, "onBind");
        // Starts each bind with no discovered services and no pending time or birthday work, so
        // any earlier session's handshake results are discarded.
        if (discoveredServices != null) {
            discoveredServices.clear();
        }

        needSetTime = false;
        needBirthdayQuery = false;

        // Reads extras keyed "0" through "6", so at most 7 addresses, and stops at the first one
        // that is missing or empty. For example, extras "0" and "1" set with "2" absent add two
        // addresses.
        for (int i = 0; i < 7; i++) {
            String address = intent.getStringExtra(String.valueOf(i));
            if (address == null || address.isEmpty()) {
                break;
            }

            boolean found = false;
            if (!deviceAddresses.isEmpty()) {
                for (Iterator localIterator = deviceAddresses.iterator(); localIterator
                        .hasNext(); ) {
                    String str = (String) localIterator.next();
                    if (str.equals(address)) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                deviceAddresses.add(address);
            }
        }

        // The receiver is registered before the bind is requested, and the reconnect thread starts
        // only after it.
        registerGattReceiver();
        bound = true;
        bindGattService();
        reconnectThread.start();

        // The heartbeat runs only when lampType is 0. Birthday handling needs lampType 1.
        if (LampUtils.lampType == 0) {
            heartbeatThread.start();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logInfo(TAG, "DeviceControlActivity onCreate");
        // Turns the heartbeat flag off at creation; onBind decides whether heartbeatThread runs.
        LampUtils.heartbeatEnabled = false;
        serviceIntent = new Intent(this, BluetoothServiceAll.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears discovered services and drops the Bluetooth reference, so later read and write
        // calls return false and sendRaw does nothing.
        unregisterGattReceiver();
        discoveredServices.clear();
        bound = false;
        bluetoothService = null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the binding to BluetoothServiceAll made in bindGattService. The receiver stays
        // registered until onDestroy.
        unbindService(serviceConnection);
        bound = false;
        return super.onUnbind(intent);
    }

}
