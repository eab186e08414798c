/*
 * Runs as a bound Android service that drives one or more lamps over BLE through a bound
 * BluetoothServiceAll. Reads and writes are queued as Command objects (code 0 read, code 1 write),
 * and the static dispatch methods carry them into executeCommand or executeQueued. The same path
 * carries GATT results back into onResponse and onWriteStatus. Those two run a startup handshake:
 * read the device type on 5001, query 5005 for a password, optionally write and verify it, then
 * set flags so syncDeviceState writes date and time and reads birthday slots 5210 to 5219 into the
 * database. Other results are rebroadcast as intents. onCreate must build the queue before onBind
 * registers the receiver, binds and starts the worker threads.
 */
package com.dalribex.intelligentlamp.services;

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

import com.dalribex.intelligentlamp.base.Command;
import com.dalribex.intelligentlamp.base.CommandQueue;
import com.dalribex.intelligentlamp.base.QueueNode;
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

@SuppressLint("NewApi")
public class DeviceControlAll extends Service {
	
    static final String TAG = DeviceControlAll.class.getSimpleName();
    /**
     * Null until the service connection fills it; stop, connect and sendBytes check for null, but
     * the read and write helpers do not.
     */
    BluetoothServiceAll bluetoothService;
    private Intent intent_BltService;
    
    /*************全局变量***************/
    CommandQueue commandQueue;
    QueueNode queueNode;
    /**
     * Lamp addresses gathered by onBind, kept unique and kept across binds because onBind never
     * clears this list.
     */
    List<String> addresses = new ArrayList<String>();
    boolean connected = false, running = true;
    int reconnectMask = 0;
    private boolean mSyncDateTime = false, mGetAllBrith = false;
  	// -1:空闲
  	// 0:查询是否有密码
  	// 1:认证密码
    private int mStartStep = -1;
    private boolean mBinder = false;
    private boolean mIsService = false;
    /**
     * Only the first entry is used by readByUuid, writeByUuid and writeWithProperties; queueWrite
     * and queueRead refuse work while this list is empty.
     */
    List<GattDeviceEntry> gattEntries = new ArrayList<GattDeviceEntry>();
    boolean havepsw;
    private final ServiceConnection mServiceConnection = new DeviceServiceConnection(this);
    private PhoneStateListener callListener;
    private int numberFailure = 0;
    private Thread reconnectionThread = new Thread(new DeviceReconnectTask(this));
    private final IBinder binder = new LocalBinder(this);
    private final BroadcastReceiver mGattUpdateReceiver = new DeviceEventReceiver(this);
    private List cacheList = new ArrayList<>();
    private List pendingList = new ArrayList<>();
    /**
     * Set after a 5102 write or raw frame is queued and cleared by any other queued write. While
     * set and the queue holds two or more commands, the next 5102 or raw frame pops one entry
     * before pushing, so the queue size stays the same.
     */
    private boolean throttling = false;
    private Thread keepAliveThread = new Thread(new KeepAliveTask(this));
    private Thread commandSenderThread = new Thread(new CommandSenderTask(this));

    /**
     * The static dispatch methods let the helper classes in this package, given the service
     * instance, reach the private handlers below.
     */
    static void dispatchWriteStatus(DeviceControlAll service, String uuid, boolean status, String address) {
        service.onWriteStatus(uuid, status, address);
    }

    static void dispatchResponse(DeviceControlAll service, String uuid, boolean status, byte[] data) {
        service.onResponse(uuid, status, data);
    }

    static void dispatchIncomingCall(DeviceControlAll service, byte[] data) {
        service.onIncomingCall(data);
    }

    static boolean dispatchCommand(DeviceControlAll service, Command command) {
        return service.executeCommand(command);
    }

    static boolean dispatchQueued(DeviceControlAll service, Command command) {
        return service.executeQueued(command);
    }
    
    /**
     * In handshake step 1, a finished write to 5005 is the password just sent, so 5005 is read
     * back to get the verification result. If that read cannot be queued, the handshake ends and
     * date sync and birthday loading start anyway. Every write result, in any step, is still
     * broadcast as ACTION_DATA_WRITE.
     */
    @SuppressLint("DefaultLocale") private void onWriteStatus(String uuid, boolean status, String address) {
    	if(mStartStep == 1){
  			if(uuid.contains("5005")){
				if(!queueRead("5005")){
					mStartStep = -1;
					mSyncDateTime = true;
					mGetAllBrith = true;
				}
  			}
  		}
    	Intent delIntent = new Intent("ACTION_DATA_WRITE");
  		delIntent.putExtra("status",status);
  		delIntent.putExtra("uuid",uuid);
      	delIntent.putExtra("address", address);
      	sendBroadcast(delIntent);
    }
    
    /**
     * 
     * @param uuid 当前特征编号
     * @param status 读取是否成功
     * @param data 当前获取到的设备数据包
     */
    //解析数据函数
    @SuppressLint("DefaultLocale") private void onResponse(String uuid, boolean status, byte[] data) {
  		// This check must come before the others because "521" also matches "5210" and the other
  		// slot reads. These reads reach handleBirth only while LampUtils.lampType is 1;
  		// otherwise they are dropped without any broadcast.
  		if(uuid.contains("521")){
  			// A failed or empty slot read ends the whole chain. The action chosen tells a
  			// service-started load (service_get_birthday) from one started elsewhere
  			// (get_birthday).
  			if(LampUtils.lampType == 1){
				if(status && data != null){
		  			handleBirth(uuid, data);	
	  			}else{
	  				String action;
	  				if(mIsService){
	  					mIsService = false;
	  					action = "service_get_birthday";
	  				}else{
	  					action = "get_birthday";
	  				}
	  				Intent intent = new Intent(action);
	  				intent.putExtra("status",false);
	  				sendBroadcast(intent);
	  			}
  			}
  		}
  		else if(uuid.contains("5001")){//设备类型
  			if(status && data != null){
				try {
					String value = new String(data,"UTF-8");
					// Only a type string containing smartlamp starts the handshake. Step 0 means
					// the next 5005 result is the password query answer.
					if(value.contains("smartlamp")){
						if(queueRead("5005")){
							mStartStep = 0;
						}else{
							mStartStep = -1;
						}
						Logger.logInfo(TAG, "This is Table Lamp!");
					}else{
						Logger.logError(TAG, "This isnot Table Lamp!");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else{
				Logger.logError(TAG, "read device type failure!");
			}
		}else{
			// While a handshake step is active, only 5005 results with at least two bytes are
			// acted on. Any other read result in that window is logged but not broadcast.
			if(mStartStep != -1){
		  		if(uuid.contains("5005")){
					if(data != null && data.length > 1){
						switch(mStartStep){
						case 0:
							// Byte 1 of the query answer is 1 when the lamp has a password. If no
							// password is stored locally, HAVE_PASSWORD is broadcast so the user
							// can be asked for one.
							if(data[1] == 1){//有密码登录
								LampUtils.passwordSet = true;
								if(sendPassword()){
									mStartStep = 1;
								}else{//本地没有密码
									Logger.logInfo(TAG, "local no save password.");
									mStartStep = -1;
									//发送获取时间
									mSyncDateTime = true;
									mGetAllBrith = true;
									sendBroadcast(new Intent("HAVE_PASSWORD"));
								}
							}else{
		  						mStartStep = -1;
		  						//发送获取时间
		  						mSyncDateTime = true;
			  					mGetAllBrith = true;
		  						Logger.logInfo(TAG, "no password.");
		  						LampUtils.passwordSet = false;
		  					}
							break;
						case 1:
							mStartStep = -1;
	  						//发送获取时间
	  						mSyncDateTime = true;
		  					mGetAllBrith = true;
		  					// Byte 0 of the read-back is 0 when the lamp accepted the password.
		  					// Either way the handshake is over and sync flags are set.
		  					if(data[0] == 0){
		  						LampUtils.passwordVerified = true;
		  						Logger.logInfo(TAG, "verify password sucsses.");
		  					}else{
		  						LampUtils.passwordVerified = false;
		  						Logger.logInfo(TAG, "verify password failure.");
		  						sendBroadcast(new Intent("HAVE_PASSWORD"));
		  					}
		  					break;
		  				default:break;
		              	}
		  			}
		  		}
		  	}else{
		  		final Intent intent = new Intent("ACTION_DATA_READ");
		      	intent.putExtra("data", data);
		      	intent.putExtra("status", status);
		      	intent.putExtra("uuid", uuid);
		      	sendBroadcast(intent);
		  	}
      	}
    	
    	if(uuid != null)Logger.logInfo(TAG, "get: "+uuid);
    	if(data != null)Logger.logInfo(TAG, "get: "+LampUtils.toHexString(data));
    }
    
    /**
     * Writes only when the characteristic reports PROPERTY_WRITE, otherwise returns false. The
     * target is always the first GATT entry's address.
     */
    private boolean writeWithProperties(final int properties, BluetoothGattCharacteristic mCharacteristic, 
  			byte[] senddata) {
        //判断该特征是否支持写入
  		boolean result = false;
  		if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
  			mCharacteristic.setValue(senddata);
  			mCharacteristic
  					.setWriteType(mCharacteristic.getWriteType());
			result = bluetoothService.writeCharacteristic(gattEntries.get(0).address,mCharacteristic);
  		}
  		return result;
  	}
    //执行命令
    private boolean executeCommand(Command command) {
    	boolean result = true;
    	// Code 0 reads and code 1 writes a single characteristic on the first device by UUID. Any
    	// other code does nothing and counts as success.
    	if (command.code == 0) {
    		result = readByUuid(command.name);
    	} else if (command.code == 1) {
    		result = writeByUuid(command.name, command.payload);
    	}
    	return result;
	}
    //执行队列中的命令
    private boolean executeQueued(Command command) {
    	// Unlike executeCommand, reads and writes here go to every connected device, and the
    	// result is always true.
    	if (command.code == 0) {
    		readMatching(command.name);
    	} else if (command.code == 1) {
    		send(command.payload);
    	}
    	return true;
	}
    /**
     * Expected to be called repeatedly: a timeout returns early with mSyncDateTime still set, so a
     * later call retries. Once more than 10 failures are counted, the flag is cleared at the start
     * of a call, but that call still makes its attempt.
     */
    final void syncDeviceState() {// 发送当地时间、获取生日信息
       	if (mSyncDateTime) {
       		if(numberFailure > 10) {
       			mSyncDateTime = false;
       		}
       		//发日期
       		Calendar c = Calendar.getInstance();
       		byte[] data = new byte[4];
       		// Bytes are year modulo 100, month shifted from Calendar's 0-based value (January 0
       		// becomes 1), day of month, and weekday made 0-based (Sunday 1 becomes 0, Saturday 7
       		// becomes 6).
       		data[0] = (byte) (c.get(Calendar.YEAR) % 100);
   			data[1] = (byte) (c.get(Calendar.MONTH) + 1);
   			data[2] = (byte) (c.get(Calendar.DAY_OF_MONTH));
   			data[3] = (byte) (c.get(Calendar.DAY_OF_WEEK) - 1);
       		queueWrite("5202", data);//发送日期信息
       		Logger.logInfo(TAG, "now date:"+data[0]+"-"+data[1]+"-"+data[2]+" week:"+data[3]);
       		int count = 0;
        	// Polls every 50 ms; after 20 polls (1000 ms) of a write still in progress, it counts
        	// a failure.
        	while(bluetoothService.isWriting()){
        		try {
    				Thread.sleep(50);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
       			count += 50;
       			if(count >= 1000) {
           			break;
           		}
        	}
        	if(count >= 1000) {
      			Logger.logInfo(TAG, "设置日期超时");
      			numberFailure ++;
      			return;
          	}
        	//发时间
        	byte[] data1 = new byte[4];
        	data1[0] = (byte)c.get(Calendar.HOUR_OF_DAY);
        	data1[1] = (byte)c.get(Calendar.MINUTE);
        	data1[2] = (byte)c.get(Calendar.SECOND);
        	data1[3] = 0;
        	queueWrite("5201", data1);//发送当前时间信息
        	Logger.logInfo(TAG, "now time:"+data1[0]+":"+data1[1]+":"+data1[2]);
        	count = 0;
        	while(bluetoothService.isWriting()){
        		try {
    				Thread.sleep(50);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
       			count += 50;
       			if(count >= 1000) {
           			break;
           		}
        	}
        	if(count >= 1000) {
      			Logger.logInfo(TAG, "设置时间超时");
      			numberFailure ++;
      			return;
          	}
        	// Cleared only after both the date and time writes finish within their timeouts.
        	mSyncDateTime = false;
       	}
        if(mGetAllBrith){
        	// mIsService marks this load as service-started so the end of the chain broadcasts
        	// service_get_birthday and sets updatebirthday.
        	mIsService = true;
        	if(!queueRead("5210")){
        		Logger.logError(TAG, "获取生日状态失败");
        		mIsService = false;
        		Intent intent = new Intent("service_get_birthday");
  	  			intent.putExtra("status",false);
  	  			sendBroadcast(intent);
        	}
        	mGetAllBrith = false;
        }
    }
    
    
	/**
	 * Handles one birthday slot read and then queues the next slot, so slots are read one after
	 * another, never in parallel.
	 */
	private void handleBirth(String uuid, byte[] data){
  		if(uuid != null && data != null){
  			// Takes the eighth character as the slot number. For a full UUID string beginning
  			// 0000521x it is the digit x, so 5213 gives slot 3.
  			String value = uuid.substring(7, 8);
  			Logger.logInfo(TAG, "birthday num:"+value);
  			int num = Integer.valueOf(value);
  			// A record is 20 bytes: month, day, hour, minute, then a 16-byte name. Shorter data
  			// skips the database work, but the chain still moves on.
  			int num2 = data.length/20;
  			List<BirthdayEntity> listB = new ArrayList<BirthdayEntity>();
  			if(num2 > 0){
  				BirthdayEntity birth = new BirthdayEntity();
  				birth.number = num;
  				birth.month = data[0]&0xff;
  				// Month 0 marks an empty slot, so any stored row with that number is deleted
  				// instead of saved.
  				if(birth.month != 0){
  					birth.day = data[1]&0xff;
  					birth.hour = data[2]&0xff;
  					birth.minute = data[3]&0xff;
  					int len;
					// The name ends at the first zero byte or after 16 bytes, so "Ann" followed by
					// zeros decodes to a 3-character name.
					for(len=0; len<16; len++)
						if(data[len+4] == 0)
							break;
					byte[] name = new byte[len];
					for(int i=0; i < len; i++)
						name[i] = data[i+4];
					try {
						birth.name = new String(name, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					Logger.logInfo(TAG, birth.toString());
					
					// At most one row per slot number is expected: an existing row's id is copied
					// so update replaces it, otherwise a new row is inserted.
					List<BirthdayEntity> listC = DbUtils.query(BirthdayEntity.class, "number=?",new String[]{value},"number", null);
                	if(listC!=null&&!listC.isEmpty()){
                		birth._id = listC.get(0)._id;
                		listB.add(birth);
            			try {
            				DbUtils.update(listB);//向数据库中修改生日信息
            			} catch (Exception e) {
            				e.printStackTrace();
            			}
                	}else{
                		listB.add(birth);
                		try {
            				DbUtils.insert(listB);//向数据库中添加生日信息
            			} catch (Exception e) {
            				e.printStackTrace();
            			}
                	}
  				}else{
                	List<BirthdayEntity> listDel = DbUtils.query(BirthdayEntity.class, "number=?",new String[]{value},"number", null);
                	if(listDel!=null&&!listDel.isEmpty()){
                		try {
                			DbUtils.deleteAll(listDel);
        				} catch (Exception e) {
        					e.printStackTrace();
        				}
                	}
  				}
  			}
  			// Example: slot 3 queues a read of "5214". Slot 9 ends the chain and reports success; a
  			// next read that cannot be queued ends it as a failed read does.
  			if(num < 9){
  				num ++;
  				if(!queueRead("521" + num)) onResponse("521" + num, false, null);
  			}else{
  				mGetAllBrith = false;
  				String action;
  				if(mIsService){
  					mIsService = false;
  					// As after the add form, the birthday tab's next onResume computes the days left.
  					Settings.setSetting("updatebirthday", true);
  					action = "service_get_birthday";
  				}else{
  					action = "get_birthday";
  				}
  				Intent intent = new Intent(action);
  				intent.putExtra("status",true);
  				sendBroadcast(intent);
  			}
  		}
  	}
    /**
     * 来电监听
     * @param data
     */
    private void onIncomingCall(byte[] data){
    	// Forwards only while LampUtils.callMonitorEnabled is set, and forwarding turns off
    	// LampUtils.heartbeatEnabled.
    	if (LampUtils.callMonitorEnabled) {
    		LampUtils.heartbeatEnabled = false;
			this.queueRaw(data);
			Logger.logInfo("TAG","DeviceControlActivity来电监听已开启");
		}else{
			Logger.logInfo("TAG","DeviceControlActivity来电监听已关闭");
		}
    }
    /**
     * 发送本地存储的密码
     */
    private boolean sendPassword(){
    	// Returns false without writing when no password is stored, which the handshake treats as
    	// the no-local-password case.
    	boolean result = false;
    	String psw = Settings.getSettings().password;
    	int leng;
    	if(psw != null && !psw.equals("")){
    		// Frame layout: byte 0 is 0, byte 1 is the length, then up to 8 UTF-8 bytes, with
    		// unused bytes left zero. For example, "abc" gives 0,3,a,b,c followed by five zeros,
    		// and a 12-byte password is cut to its first 8 bytes.
    		byte[] data = new byte[10];
    		data[0] = 0;
	    	try {
				byte[] pass = psw.getBytes("UTF-8");
				if(pass.length > 8){
					leng = 8;
					data[1] = 8;
				}else{
					leng = pass.length;
					data[1] = (byte)leng;
				}
				for(int i=0; i<leng; i++){
					data[i+2] = pass[i];
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	    	result = queueWrite("5005", data);
    	}
    	return result;
    }
    
    private void startReceiver() {
    	Logger.logInfo(TAG, "startResiRe");
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }
    //绑定蓝牙服务
    private void bindBluetoothService() {
    	synchronized (this) {
    		// Shares the service's monitor with send and readMatching, so those wait while the
    		// bind call and the 40 ms sleep run.
    		bindService(this.intent_BltService, mServiceConnection, Context.BIND_AUTO_CREATE);
			try {
    			Thread.sleep(40);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
		}
   	}
	
	private void stopReceiver() {
    	unregisterReceiver(mGattUpdateReceiver);
    }
 // 建立消息过滤

    private static IntentFilter makeGattUpdateIntentFilter() {
        // The receiver is registered for these five GATT actions only.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.exc.intelligentlamp.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.exc.intelligentlamp.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.exc.intelligentlamp.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.exc.intelligentlamp.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.exc.intelligentlamp.ACTION_DATA_WRITE");
        return intentFilter;
    }
   
	/**
	 * Clears running and disconnects every device; the service stays bound.
	 */
	public void stop() {
        running = false;
        if (bluetoothService != null) bluetoothService.disconnectAll();
    }

	/**
	 * Synchronized on the service, so queued writes to all devices never overlap with each other,
	 * with readMatching or with a bind in progress.
	 */
	public void send(byte[] data) {//发送数据
    	synchronized (this) {
			sendBytes(data);
		}
    }
	
	/**
	 * 将写命令加入队列
	 * @param uuid
	 * @param data
	 * @return
	 */
	public boolean queueWrite(String uuid, byte[] data) {
		boolean result = true;
		
		// An empty payload, a null uuid or no GATT entries rejects the command before it is
		// queued.
		if(data.length < 1 || uuid == null || gattEntries.isEmpty())
			return false;
		if(!uuid.equals("5102")){
			throttling = false;
			Command command = new Command(1, uuid, data);
        	commandQueue.push(command);
		} else {
			 // Example: with throttling set and three queued commands, a new 5102 write pops one
			 // and pushes itself, leaving three.
			 if (throttling && commandQueue.size() >= 2){
				 commandQueue.pop();
				 Command command = new Command(1, uuid, data);
				 commandQueue.push(command);
		     } else {
				 Command command = new Command(1, uuid, data);
				 commandQueue.push(command);
				 throttling = true;
		     }
		}
        	
		return result;
	}
	
	/**
	 * 将原始数据加入发送队列
	 * @param data
	 */
	public void queueRaw(byte[] data) { 
        // Raw frames carry a null uuid and share the 5102 throttling rule and flag.
        if (throttling && commandQueue.size() >= 2){
        	commandQueue.pop();
        	Command command = new Command(1, null, data);
        	commandQueue.push(command); 
        }
        else {
        	Command command = new Command(1, null, data);
        	commandQueue.push(command);  
        	throttling = true;
        }
	}
	
	public boolean queueRead(String uuid) {
		boolean result = false;
		// Only queues the read; the result arrives later through onResponse, so true means queued,
		// not read.
		if(uuid != null && !gattEntries.isEmpty()){
			Command command = new Command(0, uuid, null);
	        commandQueue.push(command);
	        result = true;
		}
        return result;
	}
    
	/**
	 * 读取
	 * @param uuid
	 */
	public boolean readByUuid(String uuid) {
		if(uuid == null || gattEntries.isEmpty()){
			return false;
		}
		// The service is found from the characteristic id by replacing its last two characters
		// with 00, so 5005 searches services containing 5000 and 5213 searches 5200. Matching uses
		// contains, so the first service and characteristic whose UUID strings include these texts
		// are used.
		String serverid = uuid.substring(0, 2) + "00";
		long startTime = System.currentTimeMillis();
		Logger.logDebug("Time", "start GetDataByte time:" + startTime);
		for (BluetoothGattService service: (List<BluetoothGattService>) gattEntries.get(0).services) {
        	if(service.getUuid().toString().contains(serverid)){
				for (BluetoothGattCharacteristic characteristic: service.getCharacteristics()) {
					if(characteristic.getUuid().toString().contains(uuid)){
						Logger.logDebug(TAG, "get used: "+(System.currentTimeMillis() - startTime)+" ms");
						return bluetoothService.readCharacteristic(gattEntries.get(0).address, characteristic);
					}
				}
        	}
        }
		return false;
	}
	
	/**
	 * 发送数据
	 * @param uuid
	 * @param data
	 * @return
	 */
	public boolean writeByUuid(String uuid, byte[] data){
		if(data.length < 1 || uuid == null || gattEntries.isEmpty()){
			return false;
		}
		String serverid = uuid.substring(0, 2) + "00";
		long startTime = System.currentTimeMillis();
		Logger.logError("Time", "start SendData time:" + startTime);
		for (BluetoothGattService service: (List<BluetoothGattService>) gattEntries.get(0).services) {
        	if(service.getUuid().toString().contains(serverid)){
				for (BluetoothGattCharacteristic characteristic: service.getCharacteristics()) {
					// Returns false when no matching characteristic exists or when the match
					// cannot be written.
					final int charaProp = characteristic.getProperties();
					if(characteristic.getUuid().toString().contains(uuid)){
						Logger.logDebug(TAG, "send used: "+(System.currentTimeMillis() - startTime)+" ms");
						return writeWithProperties(charaProp, characteristic, data);
					}
				}
        	}
        }
		return false;
	}
	
    /**
     * 连接设备
     * @param address
     */
    public void connect(String address) {
        // Does nothing until the Bluetooth service connection has set bluetoothService.
        if (bluetoothService != null) {
            bluetoothService.connect(address);
        }
    }

	/**
	 * 发送数据
	 * @param data
	 */
	public void sendBytes(byte[] data) {
		Logger.logInfo(TAG, "send = " + data + "lenth = " + data.length);
        // Logs each byte, then writes to all devices only while connected and bound. An empty
        // array is only logged.
        if (data.length >= 1) {
        	for(int i=0; i<data.length; i++)
        	Log.i("TAGG", "发送字节数组value[" + i + "]" + data[i]);
            if (connected && bluetoothService != null) {
            	bluetoothService.writeToAll(data);
            }
            else {
            	Logger.logInfo(TAG, "BLE disconnected.");
            }
        } else {
      	  Logger.logInfo(TAG, "数据为空");
        }
    }
    
    /**
     * 读取数据
     * @param uuid
     */
    public void readMatching(String uuid) {
    	synchronized (this) {
    		// Reads the characteristic on every device that has it, under the same monitor as
    		// send.
    		bluetoothService.readMatchingCharacteristics(uuid);
		}
    }
    
    
    /**
     * 建立连接服务
     */
    @Override
    public IBinder onBind(Intent intent) {
    	Logger.logInfo(TAG, "onBind");
        // Each bind starts fresh: old GATT entries and pending sync or birthday flags are dropped.
        if(gattEntries != null){
        	gattEntries.clear();
        }
        mSyncDateTime = false;
        mGetAllBrith = false;
        /**** 获取多个地址值  ****/
        for(int i=0; i<7; i++){
        	String address = intent.getStringExtra(String.valueOf(i));
        	if(address == null || address.isEmpty()){
        		break;
        	}
        	// Duplicate addresses, within this intent or from earlier binds, are skipped.
        	boolean contains = false;
        	if(!addresses.isEmpty()){
        		Iterator entries = addresses.iterator();
                while (entries.hasNext()) {
                	String value = (String) entries.next();
                    if (value.equals(address)) {
                    	contains = true;
                    	break;
                    }
                }
        	}
        	if(!contains)addresses.add(address);
        }
        
        
    	startReceiver();//建立消息过滤
    	running = true;//将标识为设为true
    	bindBluetoothService();//绑定蓝牙服务
    	// These Thread objects are created once per instance and a Thread can be started only
    	// once, so this path must run only once per service instance.
    	reconnectionThread.start();
        commandSenderThread.start();
        return binder;
    }
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	Logger.logInfo(TAG, "DeviceControlActivity onCreate");
    	// Heartbeats start off and are also turned off whenever an incoming call frame is
    	// forwarded.
    	LampUtils.heartbeatEnabled = false;
    	//初始队列
    	commandQueue = new CommandQueue();
    	// The queue, created just above, must exist before onBind starts the sender thread and
    	// before any queue method runs.
    	intent_BltService = new Intent(this, BluetoothServiceAll.class);//定义绑定（连接）服务的intent
        TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        //监听来电状态
        callListener = new PhoneCallListener(this);
        tm.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Undoes onCreate's call listener and onBind's receiver; clearing gattEntries makes later
    	// queue and read calls return false.
    	stopReceiver();
    	((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
    	gattEntries.clear();
    	running = false;
    	bluetoothService = null;
    }
    
    /**
     * 当某个组件所持有的改Service全部解除绑定时执行
     */
    @Override
    public boolean onUnbind(Intent intent) {
    	// Releases the Bluetooth service bound in onBind and clears running.
    	unbindService(mServiceConnection);
    	running = false;
    	return super.onUnbind(intent);
    }
}
