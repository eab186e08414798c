package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalribex.BluetoothConnectionManager;
import com.dalribex.ColorBlock;
import com.dalribex.CustomMode;
import com.dalribex.LampSettings;
import com.dalribex.R;
import com.dalribex.SysApplication;
import com.dalribex.Util.ToastCompat;
import com.dalribex.bluetooth.DeviceControlActivity;
import com.dalribex.bluetooth.DeviceScanActivity;
import com.dalribex.data.model.BluetoothDeviceInfo;
import com.dalribex.intelligentlamp.fragment.base.FragmentCallback;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.util.ArrayList;

/**
 * Hosts the bottom-tab fragments and, once a device list arrives, binds to DeviceControlActivity
 * as a service and forwards packets through deviceControl.
 */
@SuppressLint("InflateParams")
public class MainActivity extends FragmentActivity implements
		FragmentCallback {

	private int currentMode = 1;

	private LinearLayout homeButton;
	private LinearLayout menuButton;
	private LinearLayout sceneButton;
	private LinearLayout moreButton;
	ImageView homeImg;
	ImageView menuImg;
	ImageView sceneImg;
	ImageView moreImg;
	TextView homeTxt;
	TextView menuTxt;
	TextView sceneTxt;
	TextView moreTxt;
	// 4 Fragments:

    private LinearLayout bottomBarGroup;
    
    NewsFatherFragment homeFragment;
    MainMenuFragment menuFragment;
    SceneFragment sceneFragment;
    MineFragment mineFragment;

	private long lastBackPressTime;
	private Fragment currentFragment;
	private BluetoothConnectionManager chatManager;
	
    private static final byte[] packetHeader = {0x45, 0x58, 0x43};
	DeviceControlActivity deviceControl;
	
    private static ToastCompat toast;
    
    private Intent serviceIntent; // 设备服务
    private ArrayList items;
    
    /**
     * Static, so every instance of this activity shares it. handleIntent sets it when the intent
     * carries "items", and onUpdateRequested clears it.
     */
    public static boolean connected = false;
    private Context context;
    
	private final Handler handler = new MainActivityHandler(this);
	
	private String runState = "run";
	private boolean firstRun = true;
	
	private final ServiceConnection serviceConnection = new BluetoothServiceConnection(this);
	
	/**
	 * One static toast is reused for every message, and below API 14 the previous one is cancelled
	 * first. The text is set after show, so the new message replaces what the reused toast held.
	 */
	void showToast(int gravity, String message) {
        if (toast == null) {
            toast = ToastCompat.makeText(getApplication()
                    .getBaseContext(), message,
                    Toast.LENGTH_SHORT);
       
        } else {
            if (Build.VERSION.SDK_INT < 14) {
                toast.cancel();
            }
        }
        toast.show();
        toast.setType(gravity);
        toast.setText(message);
	}

	/**
	 * A null argument means the launching intent. Called from onCreate and onNewIntent.
	 * serviceIntent must already exist, because device addresses are added to it as extras.
	 */
	private void handleIntent(Intent newIntent) {
    	Intent intent = newIntent == null ? getIntent() : newIntent;
    	// Registered once, from onCreate; onDestroy unregisters it.
    	if (newIntent == null) {
    		registerReceiver(this.bleReceiver, createBleFilter());
    	}
    	 
    	items = (ArrayList<BluetoothDeviceInfo>) intent.getSerializableExtra("items");
    	if (null != items) {
    		connected = true;
    		
    		
    		// Addresses go into serviceIntent under keys "0" to "6", and list entries past index 6
    		// are skipped. An empty list still sets connected and leads to binding.
    		for (int i = 0; i < items.size(); i++) {
    			
    			
    	        if (i == 0) {
    	        	Logger.logInfo("TAG", ((BluetoothDeviceInfo)items.get(0)).getAddress());
                    serviceIntent.putExtra(String.valueOf(i), ((BluetoothDeviceInfo)items.get(0)).getAddress());
    	        }
    	        if (i == 1) {
    	        	Logger.logInfo("TAG", ((BluetoothDeviceInfo)items.get(1)).getAddress());
                    serviceIntent.putExtra(String.valueOf(i), ((BluetoothDeviceInfo)items.get(1)).getAddress());
    	        }
    	        if (i == 2) {
    	        	Logger.logInfo("TAG", ((BluetoothDeviceInfo)items.get(2)).getAddress());
                    serviceIntent.putExtra(String.valueOf(i), ((BluetoothDeviceInfo)items.get(2)).getAddress());
    	        }
    	        if (i == 3) {
    	        	Logger.logInfo("TAG", ((BluetoothDeviceInfo)items.get(3)).getAddress());
                    serviceIntent.putExtra(String.valueOf(i), ((BluetoothDeviceInfo)items.get(3)).getAddress());
    	        }
    	        if (i == 4) {
    	        	Logger.logInfo("TAG", ((BluetoothDeviceInfo)items.get(4)).getAddress());
                    serviceIntent.putExtra(String.valueOf(i), ((BluetoothDeviceInfo)items.get(4)).getAddress());
    	        }
    	        if (i == 5) {
    	        	Logger.logInfo("TAG", ((BluetoothDeviceInfo)items.get(5)).getAddress());
                    serviceIntent.putExtra(String.valueOf(i), ((BluetoothDeviceInfo)items.get(5)).getAddress());
    	        }  	
    	        if (i == 6) {
    	        	Logger.logInfo("TAG", ((BluetoothDeviceInfo)items.get(6)).getAddress());
                    serviceIntent.putExtra(String.valueOf(i), ((BluetoothDeviceInfo)items.get(6)).getAddress());
    	        }   	        
    		}
    	}
    	
    	// connected is static, so a true value left by another instance also binds here, even
    	// without "items".
    	if (connected) {
    		// 启动蓝牙服务
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    	}
    	
    }
	
    /**
     * Only type 4 builds a packet; any other type returns null. customMode must be set. Layout:
     * bytes 0–2 header, 3 and 4 fixed, 5 zero, 6 openClose, 7 runStop, then four bytes per colour block
     * (valid flag, red, green, blue), 72 fashion, 73 speed.
     */
    private byte[] buildCustomModePacket(int packetType) {
    	byte[] packetCustom = null;
		switch (packetType) {
		case 4:
			int runStop = this.runStop ? 1 : 0;
			int openClose = this.openClose ? 1 : 0;
			byte fashion = (byte) (customMode.getFashion() & 255);
			byte speed = (byte) (customMode.getSpeed() & 255);
			packetCustom = new byte[74];
            for (int i = 0; i < 3; i++) {
            	packetCustom[i] = packetHeader[i];
            }
            packetCustom[3] = 71;
            packetCustom[4] = 4;
            packetCustom[5] = 0; 
            packetCustom[6] = (byte) openClose;
            packetCustom[7] = (byte) runStop;
            int offset = 8;
            int size = customMode.getColorBlocks().size();
            Logger.logInfo("TAG", "getSendData size:" + size);
            // Block n starts at n*4+8, so block 2 starts at 16 and the 16th block ends at 71. A
            // 17th block would start at 72 and write past the 74-byte array, so at most 16 blocks
            // fit.
            for (int blockIndex = 0; blockIndex < size; blockIndex++) {
                ColorBlock block = (ColorBlock) customMode.getColorBlocks().get(blockIndex);
                offset = blockIndex * 4 + 8;
                boolean isValid = block.isValid();
                int color = block.getColor();
                if (isValid) {
                    packetCustom[offset] = (byte) 1;
                } else {
                    packetCustom[offset] = (byte) 0;
                }
               
                int index = offset + 1;
                // Channel values 0–255 keep their low eight bits, and values above 127 read back
                // negative as Java bytes.
                packetCustom[index] = (byte)Color.red(color);
                packetCustom[index + 1] = (byte)Color.green(color);
                packetCustom[index + 2] = (byte)Color.blue(color);
            }
            packetCustom[72] = (byte) fashion;
            packetCustom[73] = (byte) speed;

            for (int i = 0; i < packetCustom.length; i++) {
                Log.i("TAG", "getSendData data[" + i + "]:" + packetCustom[i]);
            }
			break;
		default:
			break;
		}
		return packetCustom;
	}
    
    private void initViews() {
    	bottomBarGroup = (LinearLayout) findViewById(R.id.buttom_bar_group);

        homeButton = (LinearLayout) findViewById(R.id.MyBottemSearchBtn);
        menuButton = (LinearLayout) findViewById(R.id.MyBottemTuanBtn);
        sceneButton = (LinearLayout) findViewById(R.id.MyBottemCheckinBtn);
        moreButton = (LinearLayout) findViewById(R.id.MyBottemMoreBtn);

        homeImg = ((ImageView) findViewById(R.id.MyBottemSearchImg));
        menuImg = ((ImageView) findViewById(R.id.MyBottemTuanImg));
        sceneImg = ((ImageView) findViewById(R.id.MyBottemCheckinImg));
        moreImg = ((ImageView) findViewById(R.id.MyBottemMoreImg));
        homeTxt = ((TextView) findViewById(R.id.MyBottemSearchTxt));
        menuTxt = ((TextView) findViewById(R.id.MyBottemTuanTxt));
        sceneTxt = ((TextView) findViewById(R.id.MyBottemCheckinTxt));
        moreTxt = ((TextView) findViewById(R.id.MyBottemMoreTxt));

        this.chatManager = new BluetoothConnectionManager(this, this.handler);
        Logger.logInfo("TAG", "setupChat mHandler:" + this.handler);
        LampSettings.setHandler(handler);
        LampSettings.init(this.getApplicationContext());
    }
    
    /**
     * The home fragment is shown first so currentFragment is non-null before a tab click reaches
     * switchFragment, which hides it. performClick then runs the listener for the first tab as if
     * it were tapped.
     */
    private void setupTabs() {
    	// set first Tab to default page info
    	showHomeFragment();
        BottomTabClickListener listener = new BottomTabClickListener(this);
        this.homeButton.setOnClickListener(listener);
        this.menuButton.setOnClickListener(listener);
        this.sceneButton.setOnClickListener(listener);
        this.moreButton.setOnClickListener(listener);
        this.homeButton.performClick();
    }
	
    private void showHomeFragment(){
    	homeFragment = new NewsFatherFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, homeFragment);
        currentFragment = homeFragment;
        transaction.commit();
    }
    
	/**
	 * Resets all four tab icons and text colours to the same base resources.
	 */
	final void updateBottomIcons() {
        this.homeImg.setImageResource(R.drawable.search_bottem_search);
        this.menuImg.setImageResource(R.drawable.search_bottem_tuan);
        this.sceneImg.setImageResource(R.drawable.search_bottem_checkin);
        this.moreImg.setImageResource(R.drawable.search_bottem_more);
        this.homeTxt.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
        this.menuTxt.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
        this.sceneTxt.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
        this.moreTxt.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
    }
	
    /**
     * Adds one YES and one NO action for each of seven numbered slots.
     */
    private static IntentFilter createBleFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BLE1YES");
        intentFilter.addAction("BLE2YES");
        intentFilter.addAction("BLE3YES");
        intentFilter.addAction("BLE4YES");
        intentFilter.addAction("BLE5YES");
        intentFilter.addAction("BLE6YES");
        intentFilter.addAction("BLE7YES");
        
        intentFilter.addAction("BLE1NO");
        intentFilter.addAction("BLE2NO");
        intentFilter.addAction("BLE3NO");
        intentFilter.addAction("BLE4NO");
        intentFilter.addAction("BLE5NO");
        intentFilter.addAction("BLE6NO");
        intentFilter.addAction("BLE7NO");
        return intentFilter;
    }
	
    BroadcastReceiver bleReceiver = new ConnectionStatusReceiver(this);
    boolean runStop = true;
    boolean openClose = true;
    boolean openAction;
    CustomMode customMode = null;
    
    /**
     * Sends only through writeData, so nothing goes out while deviceControl is null.
     */
    final void sendCustomMode() {
    	byte[] sendData = null;
        Logger.logInfo("MainActivity", "upDateCustomMode");
		sendData = buildCustomModePacket(4);
		if ((sendData != null || !"".equals(sendData)) && sendData != null && sendData.length > 0) {
			this.writeData(sendData);
		}
    }
	
	@Override
	public void writeData(byte[] data) {
        // Without a bound deviceControl the packet is dropped. The log prints the array reference,
        // not its bytes.
        if (this.deviceControl != null) {
        	this.deviceControl.broadcastData(data);
        	Log.i("TAGG", "MainActivity.SendDataAll" + data.toString());
		}
	}

	/**
	 * Always returns false without sending.
	 */
	@Override
	public boolean sendData(String mac, byte[] data) {
		return false;
	}

	 /**
	  * currentFragment must be non-null, since it is hidden before the target is shown. Does
	  * nothing when the target is already current.
	  */
	 public void switchFragment(Fragment targetFragment) {
	        if(currentFragment != targetFragment) {
	            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	            if(!targetFragment.isAdded()){//如果没有添加到容器中，则先隐藏当前页，再添加新页
	                transaction.hide(currentFragment).add(R.id.fl_content, targetFragment).commit();
	            }else{//如果已添加到容器中，则先隐藏当前页，再显示目标页
	                transaction.hide(currentFragment).show(targetFragment).commit();
	            }
	            currentFragment = targetFragment;
	        }
	    }

	boolean ready = false;
	
	@Override
	public void readAll(boolean enable) {
		// deviceControl arrives from the service connection some time after connected is set.
		if (this.connected && null != this.deviceControl) {
			this.deviceControl.readAllChars(enable);
		}
	}

	@Override
	public boolean readData(String uuid) {
		return false;
	}
	
	@Override
	public void enableNotify(boolean enable) {
		// Same wait for deviceControl as readAll.
		if (this.connected && null != this.deviceControl) {
			this.deviceControl.enableNotifyAll(enable);
		}
	}
	
	public void disconnectDevice() {
		if (this.connected) {
			if (null != this.deviceControl) {
				this.deviceControl.disconnectAll();
			}
		}
	}
	
	/**
	 * Devices are disconnected before the service is unbound. A fresh serviceIntent drops the old
	 * address extras, so the next device list starts from key "0" with nothing left over. Then the
	 * scan screen opens.
	 */
	@Override
	public void onUpdateRequested() {
		if (this.connected) {
			disconnectDevice();
    		unbindService(serviceConnection);
    		LampUtils.heartbeatEnabled = false;
    	}
        if (items != null) {
            items.clear();
            serviceIntent = null;
            serviceIntent = new Intent(this, DeviceControlActivity.class);
        }
    	connected = false;
    	
		Intent intent = new Intent(this, DeviceScanActivity.class);
		startActivity(intent);
	}

    /**
     * serviceIntent is created before handleIntent because that method adds extras to it and may
     * bind with it. initViews runs before setupTabs, which uses the buttons it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LampUtils.lampType = 0;
        serviceIntent = new Intent(this, DeviceControlActivity.class);
    	handleIntent(null);
        SysApplication.getInstance().addActivity(this);
    	context= this;
        initViews();
        setupTabs();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        if (this.bleReceiver != null) {
            unregisterReceiver(this.bleReceiver);
        }
        if (null != this.serviceIntent) {
            stopService(this.serviceIntent);
            Logger.logInfo("TAG", "onDestroy");
        }
        // Bound in handleIntent whenever connected; onUpdateRequested unbinds and clears it.
        if (this.connected) {
            unbindService(serviceConnection);
        }
    }
   
    /**
     * A second back press within 2000 ms exits every activity. Otherwise the press only shows the
     * prompt and restarts the timer. Presses at 0 and 1500 ms exit; at 0 and 2500 ms the second
     * press prompts again. lastBackPressTime starts at 0, so the first press always prompts.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				this.lastBackPressTime = System.currentTimeMillis();
	        } else {
	        	SysApplication.getInstance().finishAll();
	            finish();
	        }
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	    
    @Override
	protected void onNewIntent(Intent intent) {
		Logger.logInfo("MainActivity", "onNewIntent start");
		// The new intent is passed explicitly because getIntent() still returns the original one.
		handleIntent(intent);
		super.onNewIntent(intent);
	}

}
