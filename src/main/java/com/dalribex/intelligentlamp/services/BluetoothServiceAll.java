/*
 * Android bound service that holds several Bluetooth LE GATT connections at once, one per device
 * address. Clients bind through onBind and call initialize to obtain the adapter; connect,
 * readCharacteristic, writeCharacteristic and disconnectAll all return early while the adapter is
 * unset. Each connect that creates a GATT stores a GattConnection in gattConnections and its
 * address in connectedAddresses, and later requests find the connection by comparing addresses.
 * GATT events go to a shared GattEventHandler, which sends the results out as broadcasts through
 * the static bridges. onUnbind starts closing every connection on a background thread and clears
 * the reading and writing flags.
 */
package com.dalribex.intelligentlamp.services;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

// Service for managing connection and data communication with a GATT server hosted on a
// given Bluetooth LE device.
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) public class BluetoothServiceAll extends Service {
    static final String TAG = BluetoothServiceAll.class.getSimpleName();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * readMatchingCharacteristics takes element 3 of this list, so it must hold at least four
     * services by then or get(3) throws IndexOutOfBoundsException.
     */
    List services;

	/**
	 * Gets one address for each GATT that connect creates; connect checks it to decide whether an
	 * existing connection may be reused.
	 */
	List connectedAddresses = new ArrayList();
	/**
	 * Holds one GattConnection per created GATT; every request method searches it in order and
	 * uses the first entry whose address matches.
	 */
	List gattConnections = new ArrayList();

    /**
     * Entries of address plus characteristic; writeToAll writes the same value to each of them.
     */
    List pendingWrites = new ArrayList();

    private boolean writing = false;
    private boolean reading = false;

    // Callback for GATT events.
    BluetoothGattCallback gattCallback = new GattEventHandler(this);

    /**
     * Returned unchanged by every onBind call.
     */
    private final IBinder binder = new ServiceBinder(this);

    /**
     * Static bridges that let GattEventHandler reach the private broadcast helpers.
     */
    static void broadcastCharacteristic(BluetoothServiceAll service, String action, BluetoothGattCharacteristic characteristic, String address) {
        service.broadcastCharacteristic(action, characteristic, address);
    }

    static void broadcastStatus(BluetoothServiceAll service, String action, String uuid, boolean status) {
        service.broadcastStatus(action, uuid, status);
    }

    /**
     * Broadcasts a given action.
     *
     * @param action The action to broadcast.
     */
    private void broadcastCharacteristic(final String action, final  BluetoothGattCharacteristic characteristic, String address) 
    {
        final Intent intent = new Intent(action);


        // This is special handling for the Heart Rate Measurement profile.
        if (LampUtils.writeCharUuid.equals(characteristic.getUuid())) 
        {
        		// Bit 0 of the value's first byte picks the format, and the value is read from byte
        		// offset 1.
        		int flag = BluetoothGattCharacteristic.FORMAT_UINT8;
        		// Bit 0 of the first byte chooses the width: a value of 01 2C 01 reads bytes 1 and
        		// 2 little-endian as 0x012C = 300, while 00 48 reads the single byte at offset 1
        		// as 72.
        		if ((characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) & 1) != 0) {
        			flag = BluetoothGattCharacteristic.FORMAT_UINT16;
        			Logger.logDebug(TAG, "Heart rate format UINT16.");
        		} else {
        			flag = BluetoothGattCharacteristic.FORMAT_UINT8;
        			Logger.logDebug(TAG, "Heart rate format UINT8.");
        		}
        		final int data_change = characteristic.getIntValue(flag, 1);
        		Logger.logDebug(TAG, String.format("Received heart rate: %d", data_change));
        		// The decoded number is sent as a decimal string, for example "72".
        		intent.putExtra("com.exc.intelligentlamp.EXTRA_DATA", String.valueOf(data_change));
        } else if (LampUtils.writeDescUuid.equals(characteristic.getUuid())) {

			// The raw value is converted with LampUtils.toHexString and sent under the same extra
			// key as the first case.
			final String RECEIVED_DATA = LampUtils.toHexString(characteristic.getValue());
			Logger.logInfo("LampGpio", "gpio data = " + RECEIVED_DATA);
			intent.putExtra("com.exc.intelligentlamp.EXTRA_DATA", new String(RECEIVED_DATA));
        } else {
            // For all other characteristics, sends the value as raw bytes or as a hex string.
            final byte[] data = characteristic.getValue();
            for (int i = 0; i < data.length; i++) {
				Log.i("TAGG", "这个是byte读的数据data["+i+"]"+i);
			}
			String strData = LampUtils.toHexString(data);
			String strUuid = characteristic.getUuid().toString();
			Logger.logInfo(TAG, "intent uuid = " + strUuid);
			Logger.logInfo(TAG, "intent data = " + strData);
			// The extra key depends on the action: for the data-available action the raw bytes go
			// under the ACTION_DATA_READ key, and for any other action the hex string goes under
			// the ACTION_DATA_AVAILABLE key, so receivers must read the key that matches the
			// action.
			if ("com.exc.intelligentlamp.ACTION_DATA_AVAILABLE".equals(action)) {
				intent.putExtra("com.exc.intelligentlamp.ACTION_DATA_READ", data);
			} else {
				intent.putExtra("com.exc.intelligentlamp.ACTION_DATA_AVAILABLE", strData);
			}
			// Only this branch adds address, uuid and status; the two UUID-specific cases send
			// only the data extra.
			intent.putExtra("address", address);
			intent.putExtra("uuid", strUuid);
			intent.putExtra("status", true);
        }
        sendBroadcast(intent);
    }

    /**
     * Broadcasts an action with the optional device name, address and number.
     */
    final void broadcastDeviceInfo(final String action, String name, String address, String num) {
        // Null arguments are left out rather than stored as null, so receivers see the extra as
        // absent.
        final Intent intent = new Intent(action);
        if (name != null) {
            intent.putExtra("name", name);
        }
        if (address != null) {
            intent.putExtra("address", address);
        }
        if (num != null) {
        	intent.putExtra("num", num);
        }
        sendBroadcast(intent);
    }

    private void broadcastStatus(final String action, String uuid, boolean status) {
        final Intent intent = new Intent(action);
        // Status broadcasts carry no characteristic value, only the outcome and the UUID.
        intent.putExtra("status", status);
        intent.putExtra("uuid", uuid);
        sendBroadcast(intent);
    }

    /**
     * Call this method when you need to enter or exit reading mode.
     */
    public void setReading(boolean reading) {
        this.reading = reading;
    }

    public void writeToAll(byte[] data) {
    	// With no connections it returns before setting the writing flag. Otherwise each pending
    	// record receives data as its value and is written on the first connection with the same
    	// address; a record whose address has no connection only has its value changed.
    	if (gattConnections.isEmpty()) {
    		return;
    	}
        setWriting(true);
        CharacteristicRecord record;
        for (Iterator iterator = pendingWrites.iterator(); iterator.hasNext();) {
        	record = (CharacteristicRecord) iterator.next();
            record.characteristic.setValue(data);
            GattConnection connection;
            for (Iterator gattIterator = gattConnections.iterator(); gattIterator.hasNext();) {
            	connection = (GattConnection) gattIterator.next();
				if (connection.address.equals(record.address)) {
					if (record.characteristic != null) {
						record.characteristic
								.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
					}
					connection.gatt.writeCharacteristic(record.characteristic);
					break;
				}
			}
        }
    }

    /**
     * Returns whether the writing flag is set.
     */
    public boolean isWriting(){
        return writing;
    }

    
    /**
     * True means only that an attempt was started, on a reused or a new GATT; whether the link
     * comes up is reported later through gattCallback.
     */
    public boolean connect(final String address) 
    {
		Logger.logInfo(TAG, "address=====================" + address);
        if (bluetoothAdapter == null || address == null) 
        {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device.  Try to reconnect.
        boolean is_exist_addr = false;
        // A known address with a stored connection reuses that GATT. If the address is known but
        // no stored connection matches, control falls through, a new GATT is created and the
        // address is added a second time.
        if (!connectedAddresses.isEmpty()) {
            for (Iterator iterator = connectedAddresses.iterator(); iterator.hasNext();) {
            	String tmp_addr = (String) iterator.next();
				if (tmp_addr.equals(address)) {
					is_exist_addr = true;
					break;
				}
			}
        }
        BluetoothDevice device;
        if (is_exist_addr && !gattConnections.isEmpty()) {
            Logger.logDebug(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            GattConnection connection;
            for (Iterator iterator = gattConnections.iterator(); iterator
					.hasNext();) {
            	connection = (GattConnection) iterator.next();
            	if (connection.address.equals(address)) {
            		// connect() on an existing GATT reconnects that same object, and its result
            		// becomes the return value.
            		if (connection.gatt.connect()) {
                        Logger.logInfo(TAG, "mBluetoothGatt.connect()" +connection.gatt.connect());
                        return true;
                    } else {
                    	Logger.logError(TAG, "mBluetoothGatt.connect()" +connection.gatt.connect());
                        return false;
                    }
				}
			}
        }
        
        // getRemoteDevice throws IllegalArgumentException for a malformed address, and that
        // exception leaves this method.
        device = bluetoothAdapter.getRemoteDevice(address);
        Logger.logInfo(TAG, "BluetoothDevice===" + address); 
        
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        if (device == null) {
            Log.w(TAG, "Device not found.Unable to connect.");
            return false;
        }
        // autoConnect false asks for a direct connection; all connections share this single
        // gattCallback object.
        BluetoothGatt BlGatt = device.connectGatt(this, false, gattCallback);
        Logger.logInfo(TAG, "Trying to create a new connection.mBluetoothGatt" + BlGatt);
        // The entry is stored before the link is up, so lookups by address find it at once.
        GattConnection connection = new GattConnection(this);
        connection.gatt = BlGatt;
        connection.address = address;
        
        gattConnections.add(connection);
        connectedAddresses.add(address);
        
        Logger.logInfo(TAG, "device.getBondState==" + device.getBondState());
        return true;
    }
	    
    public boolean readCharacteristic(final String address, final BluetoothGattCharacteristic characteristic) 
    {
        if (bluetoothAdapter == null || gattConnections.isEmpty() || address == null || address == "") 
        {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        // The flag is set before the search, so it stays set even when no connection matches and
        // false is returned.
        setReading(true);
        GattConnection connection;
		for (Iterator iterator = gattConnections.iterator(); iterator
				.hasNext();) {
			connection = (GattConnection) iterator.next();
			if (connection.address.equals(address)) {
				Logger.logInfo("Time", "before read time:" + System.currentTimeMillis());
				// True only means the read was issued; the value arrives later through
				// gattCallback.
				return connection.gatt.readCharacteristic(characteristic);
			}
		}
		return false;
    }
	    
    public List getServices(final String address)
    {
    	// Returns null when there are no connections or no address matches; otherwise the GATT's
    	// service list, which is filled only after service discovery.
    	if (!gattConnections.isEmpty()) {
    		GattConnection connection;
			for (Iterator iterator = gattConnections.iterator(); iterator
					.hasNext();) {
				connection = (GattConnection) iterator.next();
				if (connection.address.equals(address)) {
					return connection.gatt.getServices();
				}
			}
			
		}
    	return null;
    }
    
    /**
     * Call this method when you need to enter or exit writing mode.
     *
     */
    public void setWriting(boolean writing) {
        this.writing = writing;
    }
	    
	public boolean initialize() 
	{
        // The manager is fetched once and kept, while the adapter is read again on every call;
        // false means the device has no manager or no adapter.
        if (bluetoothManager == null) 
        {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) 
            {
                Logger.logInfo(TAG, "Unable to initialize BluetoothManager");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) 
        {
        	Logger.logInfo(TAG, "BluetoothAdapter----------" + bluetoothAdapter);
            return false;
        }
        return true;
    }
	    
	public boolean writeCharacteristic(final String address, final BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || gattConnections.isEmpty()  || address == null || address == "") {
		    Log.w(TAG, "BluetoothAdapter not initialized");
		    return false;
		}
		// The caller must put the value into the characteristic first; it is logged as hex and
		// sent unchanged.
		UUID uuid = characteristic.getUuid();
		byte[] value = characteristic.getValue();
		Logger.logInfo("Gatt", "write uuid = " + uuid);
		Logger.logInfo("Gatt", "value=" + LampUtils.toHexString(value));
		// As in readCharacteristic, the flag is set even if no connection matches the address.
		setWriting(true);
		GattConnection connection;
		for (Iterator iterator = gattConnections.iterator(); iterator
				.hasNext();) {
			connection = (GattConnection) iterator.next();
			if (connection.address.equals(address)) {
				Logger.logInfo("Time", "before write time:"
						+ System.currentTimeMillis());
				return  connection.gatt.writeCharacteristic(characteristic);
			}
		}
		return false;
	}
	    
	 /**
     * Runs a DisconnectAllTask on a new thread when there are connections.
     *
     */
    public void disconnectAll() {
        if (bluetoothAdapter == null || gattConnections.isEmpty()) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // The actual disconnection runs on its own thread in DisconnectAllTask, so this returns at
        // once.
        new Thread(new DisconnectAllTask(this)).start();
    }

    /**
     * Reads, on every connection, each characteristic of the fourth discovered service
     * whose UUID contains the supplied string.
     * @param uuidString The UUID part of the characteristics to be read.
     */
    public void readMatchingCharacteristics(final String uuidString){
        Log.i("LampRead", "readCharacteristicAll");
    	if (gattConnections.isEmpty()) {
			return;
		}
		setReading(true);
    	// We mark the reading flag

		BluetoothGattService blegattser = (BluetoothGattService)services.get(3);
		// Relies on services holding at least four entries, as noted at the field.
		List<BluetoothGattCharacteristic> gattChar = blegattser.getCharacteristics();//获取某个service中得所有characteristics

    	for (BluetoothGattCharacteristic chara: gattChar){
			Log.i("LampRead","chara.getUuid().toString()="+chara.getUuid().toString()+",uuid="+uuidString);
    		// UUID.toString() is lowercase, so the match is a substring test on lowercase text: a
    		// fragment such as "fff1" matches every UUID that contains it.
    		if(!chara.getUuid().toString().contains(uuidString)){
    			continue;
    		}
			GattConnection blGatt;
			for (Iterator iterator = gattConnections.iterator(); iterator.hasNext();) {
				blGatt = (GattConnection) iterator.next();
				Log.i("LampRead","blGatt.address="+blGatt.address);
				// Each matching characteristic object is read on every connection in turn, with
				// the requests issued back to back.
				blGatt.gatt.readCharacteristic(chara);
            }
    	}
    }
    
    /**
     * The disconnection is handled asynchronously so we start a new task that
     * handles the work.
     */
    public void startDisconnect() {
        // Unlike disconnectAll it does not check the adapter, and it runs CloseAllTask instead.
        if (!gattConnections.isEmpty()) {
            new Thread(new CloseAllTask(this)).start();
        }
    }
    
	@Override
    public IBinder onBind(Intent intent) 
    {
        return binder;
    }
    
    @Override
    public boolean onUnbind(Intent intent) 
    {
        // Starts the close task before unbinding.
        startDisconnect();

        // Resets the reading and writing flags
        setReading(false);
        setWriting(false);
        // Both flags are cleared at once, while the close task may still be running on its thread.
        return super.onUnbind(intent);
    }

}
