/*
 * Scans for Bluetooth Low Energy devices ten seconds at a time and lists each newly seen address,
 * recording addresses not yet stored in the SQLite table stutbl. onCreate checks BLE support,
 * builds the views, then starts a scan whose results reach addDevice. addDevice drops repeat
 * addresses through scannedAddresses, lets saveDevice replace the scanned name with any stored
 * one, rebuilds the list adapter and resizes the ListView to fit every row. A scan ends on the
 * timeout task, in onPause or through setScanEnabled. onPause and onResume empty the address and
 * device lists so the next scan lists every device again, and onResume asks the user to turn
 * Bluetooth on.
 */
package com.dalribex.bluetooth;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.data.model.BluetoothDeviceInfo;
import com.dalribex.data.device.DeviceDatabaseManager;
import com.dalribex.data.device.DeviceDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描到的蓝牙设备列表的界面
 * 
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class DeviceScanActivity extends Activity {
	Button connectButton = null;
	Button selectAllButton = null;
	Button deleteButton = null;
	ListView deviceListView = null;
	DeviceListAdapter deviceAdapter = null;
	List deviceList = null;
	BluetoothAdapter bluetoothAdapter;

	// True while an LE scan runs; scanLeDevice sets it before starting or stopping the scan, then
	// refreshes the options menu.
	boolean scanning = true;
	boolean ready = true;
	DeviceDatabaseManager deviceStore;

	private Handler handler;
	// Addresses already listed in the current session; cleared in onPause and onResume so the same
	// devices can be listed again.
	List scannedAddresses;
	// Scratch record reused for every found device: addDevice fills it, saveDevice may overwrite
	// its name, and the list gets a new BluetoothDeviceInfo built from its values.
	BluetoothDeviceInfo currentDevice;
	// scanLeDevice posts and removes this same instance, so removeCallbacks can cancel a pending
	// timeout.
	private Runnable stopScanRunnable = new ScanTimeoutTask(this);

	// BLE扫描结果回调
	BluetoothAdapter.LeScanCallback scanCallback = new LeScanListener(this);

	/**
	 * 添加设备
	 * 
	 * @param device
	 *            要添加的设备
	 */

	private void addDevice(BluetoothDevice device) {
		// Only the first sighting of an address in a session is handled; later scan results for
		// the same device are ignored.
		if (!scannedAddresses.contains(device.getAddress())) {
			scannedAddresses.add(device.getAddress());

			String deviceName = device.getName() != null ? device.getName() : "";
			currentDevice.setName(deviceName);
			currentDevice.setAddress(device.getAddress());

			// saveDevice runs after the scanned name is set on currentDevice, so if the address is
			// already stored, the stored name replaces the scanned one in the entry created below;
			// a device with no name gets an empty string.
			saveDevice(device.getAddress().toString(), deviceName);
			deviceList.add(new BluetoothDeviceInfo(currentDevice.getName().toString(),
					currentDevice.getAddress(), true));

			// A new adapter is built and set for every added device, then adjustListHeight sizes
			// the ListView to all its rows so the list itself doesn't scroll.
			deviceAdapter = new DeviceListAdapter(DeviceScanActivity.this,
					deviceList);
			deviceListView.setAdapter(deviceAdapter);
			deviceAdapter.notifyDataSetChanged();
			adjustListHeight();
		}
	}

	// 供扫描回调添加设备
	static void onDeviceFound(DeviceScanActivity activity, BluetoothDevice device) {
		// Goes through addDevice, so repeat addresses are dropped there as well.
		activity.addDevice(device);
	}

	/**
	 * 将设备信息存入Sqlite数据库
	 * 
	 * @param address
	 * @param name
	 */
	private void saveDevice(String address, String name){
		boolean alreadySaved = false;

		DeviceDbHelper helper = new DeviceDbHelper(
				DeviceScanActivity.this);
		SQLiteDatabase db = helper.getWritableDatabase();

		// Reads every stored row and compares addresses one by one; by the SELECT order, column 1
		// is the name and column 2 the address.
		Cursor cursor = db.rawQuery(
				"SELECT _id,name,address FROM stutbl ORDER BY address",
				null);
		cursor.moveToFirst();

		// 判断是不是有相同地址存进数据库
		while (!cursor.isAfterLast()) {
			// 有的话直接显示在列表,并且不添加
			if (address.equals(cursor.getString(2))) {
				// The stored name wins over the scanned one; the loop keeps going, so if several
				// stored rows match, the last one read sets the name.
				currentDevice.setName(cursor.getString(1).toString());
				alreadySaved = true;
			}
			cursor.moveToNext();
		}
		cursor.close();

		//相同地址判断结束。存储到数据库中
		if (alreadySaved) {
			Log.i("TAG", "这个蓝牙地址已经保存到了数据库");
		} else {
			ContentValues cv = new ContentValues();
			cv.put("name", name);
			cv.put("address", address);
			// Runs only for addresses not found above; the nullColumnHack is address, which
			// matters only for an empty ContentValues.
			db.insert("stutbl", "address", cv);

			Log.i("TAG", "保存成功一个地址到数据库=="
					+ name + address);
		}
		// Each call opens its own helper and writable database and closes the database before
		// returning.
		db.close();
	}


	/**
	 * 开启和关闭搜索
	 */

	private void scanLeDevice(boolean enable) {
		// Enabling starts the scan and posts the timeout task 10000 ms later; disabling stops the
		// scan and cancels any pending timeout so an old timeout can't cut a later scan short.
		if (enable) {
			scanning = true;
			bluetoothAdapter.startLeScan(scanCallback);
			// 超过10秒停止搜索
			handler.postDelayed(stopScanRunnable, 10000);
		} else {
			scanning = false;
			bluetoothAdapter.stopLeScan(scanCallback);
			handler.removeCallbacks(stopScanRunnable);
		}
		// Makes the system rebuild the options menu through onCreateOptionsMenu after each change
		// of scan state.
		invalidateOptionsMenu();
	}

	/**
	 * 初始化View常用变量
	 */
	private void initViews() {
		/**
		 * 和DeviceListAdapter关联的数据源
		 */
		deviceList = new ArrayList();
		currentDevice = new BluetoothDeviceInfo();


		/**
		 * 连接硬件按钮
		 */
		connectButton = (Button) findViewById(R.id.btn_connect);
		connectButton.setOnClickListener(new ButtonClickListener(
				DeviceScanActivity.this));

		/**
		 * 选择蓝牙按钮
		 */
		selectAllButton = (Button) findViewById(R.id.btnSelectAll);
		selectAllButton.setOnClickListener(new ButtonClickListener(
				DeviceScanActivity.this));

		/**
		 * 扫描到的蓝牙设备列表
		 */
		deviceListView = (ListView) findViewById(R.id.listView_ble);
		deviceListView
				.setOnItemClickListener(new DeviceItemClickListener(
						DeviceScanActivity.this));
		deviceListView
				.setOnItemLongClickListener(new DeviceItemLongClickListener(
						DeviceScanActivity.this));
	}

	// 供外部开启或关闭搜索
	static void setScanEnabled(DeviceScanActivity activity, boolean enable) {
		activity.scanLeDevice(enable);
	}

	/**
	 * 透明状态栏
	 * 
	 * @param on 是否透明
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarTranslucent(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Only the translucent-status bit changes; the window's other flags are kept.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 动态调整listview高度，使滚动条消失
	 */
	public void adjustListHeight() {
		// With no adapter, as after onResume detaches it, the height is left unchanged.
		ListAdapter listAdapter = deviceListView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is inflated and measured with measure(0, 0), an unspecified size, so it
			// reports its natural height.
			View listItem = listAdapter.getView(i, null, deviceListView);

			listItem.measure(0, 0);
			// 总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = deviceListView.getLayoutParams();
		// Height is the rows plus the dividers between them: three 60 px rows with a 2 px divider
		// give 180 + 2 × 2 = 184 px. The cast assumes the list's parent gives it margin layout
		// params.
		params.height = totalHeight
				+ (deviceListView.getDividerHeight() * (deviceListView
						.getCount() - 1));
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0); 
		deviceListView.setLayoutParams(params);
	}
	

	private LinearLayout titleLayout;
	private RelativeLayout backButton;
	private RelativeLayout scanButton;
	TextView scanText;
	/**
	 * 创建对象
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_activity);

		titleLayout = (LinearLayout) findViewById(R.id.linear_title_device_activity);
		backButton = (RelativeLayout) findViewById(R.id.btn_back_device);
		scanButton = (RelativeLayout) findViewById(R.id.btnscan_device);
		scanText = (TextView) findViewById(R.id.text_scan);

		// 设置透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setStatusBarTranslucent(true);
			com.andexert.library.StatusBarConfig statusBarConfig = new com.andexert.library.StatusBarConfig(this); 
			statusBarConfig.setTranslucentStatus(true); 
			statusBarConfig.setStatusBarColor(R.color.menu_title_selectcolor);

			com.andexert.library.StatusBarInsets statusBarInsets = statusBarConfig.build();
			titleLayout.setPadding(0, statusBarInsets.getTopInset(), 0, statusBarInsets.getBottomInset());
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			setStatusBarTranslucent(true);
			com.andexert.library.StatusBarConfig statusBarConfig = new com.andexert.library.StatusBarConfig(this); 
			statusBarConfig.setTranslucentStatus(true); 
			statusBarConfig.setStatusBarColor(R.color.menu_title_selectcolor);

			statusBarConfig.build(); 
			int statusBarHeightInPx = com.andexert.library.DimenUtil
					.dpToPx(this, 0f); 
			titleLayout.setPadding(0, statusBarHeightInPx, 0, statusBarHeightInPx);
		}	

		// Created before the first scanLeDevice call, which posts the timeout on it.
		handler = new Handler();

		// Devices without the BLE feature get a message and the activity is asked to finish.
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT)
					.show();
			finish();
		}
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		// Without an adapter the activity finishes and returns before any view or scan is set up.
		if (bluetoothAdapter == null) {
			Toast.makeText(this, R.string.error_bluetooth_not_supported,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else {
			deviceStore = new DeviceDatabaseManager(this);
			// Views and scannedAddresses are made before scanning starts, since found devices go
			// to addDevice, which uses deviceList, deviceListView and scannedAddresses.
			initViews();
			scannedAddresses = new ArrayList();
			scanLeDevice(true);


			//返回按键
			backButton.setOnClickListener(new BackClickListener(DeviceScanActivity.this));

			//刷新按键
			scanButton.setOnClickListener(new ScanClickListener(DeviceScanActivity.this));
		}
	}


	/**
	 * 设置Actionbar
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the enable-Bluetooth request sent from onResume; cancelling it closes
		// this screen, and other results go to the superclass.
		if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {

			finish();
			return;
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}		
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();	

		DeviceScanActivity.this.finish();

	}
	/**
	 * 绑定按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key on to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK) {

			DeviceScanActivity.this.finish();	
		}
		return super.onKeyDown(keyCode, event);	

	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is consumed with no action.
		return true;
	}

	/**
	 * 程序压入后台时的事件
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Stopping the scan also cancels its timeout; the lists are emptied so devices found after
		// resuming are listed anew.
		scanLeDevice(false);
		scannedAddresses.clear();
		deviceList.clear();
		Log.i("TAG", "onPause");
	}
	
	/**
	 * activity 界面恢复时的事件
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// startActivityForResult with code 1 prompts the user, and the answer arrives in
		// onActivityResult.
		if (!bluetoothAdapter.isEnabled()) { // 判断蓝牙是否开启
			if (!bluetoothAdapter.isEnabled()) { // 提示用户打开蓝牙
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 1);// 设置返回码

			}
		}
		// Detaching the adapter leaves the list empty until the next found device sets a new one.
		scannedAddresses.clear();
		deviceList.clear();
		deviceListView.setAdapter(null);
	}
}
