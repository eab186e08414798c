package com.dalribex.intelligentlamp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.dalribex.Fragment.NewsFatherFragment;
import com.dalribex.R;
import com.dalribex.Util.DialogBuilder;
import com.dalribex.Util.DialogColor;
import com.dalribex.data.model.BluetoothDeviceInfo;
import com.dalribex.intelligentlamp.base.Settings;
import com.dalribex.intelligentlamp.dialog.LayoutDialog;
import com.dalribex.intelligentlamp.dialog.PasswordDialog;
import com.dalribex.intelligentlamp.fragment.BirthdayAlertFragment;
import com.dalribex.intelligentlamp.fragment.ClockWakeFragment;
import com.dalribex.intelligentlamp.fragment.SettingFragment;
import com.dalribex.intelligentlamp.fragment.base.FragmentCallback;
import com.dalribex.intelligentlamp.fragment.base.FragmentSwitcher;
import com.dalribex.intelligentlamp.fragment.widget.TabChangeListener;
import com.dalribex.intelligentlamp.fragment.widget.TabView;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;
import com.dalribex.intelligentlamp.services.DeviceControlAll;

public class IntelligentlampActivity extends FragmentActivity
        implements
        FragmentCallback, TabChangeListener {

    static final String TAG = IntelligentlampActivity.class
            .getSimpleName();
    private static int selectedTab = 0;
    DeviceControlAll deviceService;
    PasswordDialog passwordDialog;
    private FragmentManager fragmentManager;
    private Intent serviceIntent;
    private BluetoothDeviceInfo pendingDevice;
    private TabView tabView;

    private Fragment currentFragment;
    private long lastTime = 0;
    private String deviceAddress = null;

    int authState = -1;

    private void showFragment(Class fragmentCls) {
        currentFragment = FragmentSwitcher.switchFragment(fragmentManager,
                R.id.layout_content, currentFragment, fragmentCls, null, false);
    }

    private void initTabs() {
        tabView = (TabView) this.findViewById(R.id.view_tab);
        tabView.setOnTabChangeListener(this);
        tabView.setCurrentTab(IntelligentlampActivity.selectedTab);
    }

    private static IntentFilter buildIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BLE1YES");
        intentFilter.addAction("BLE1NO");
        intentFilter.addAction("ACTION_DATA_READ");

        intentFilter.addAction("HAVE_PASSWORD");
        intentFilter.addAction("service_get_birthday");
        intentFilter.addAction("get_birthday");

        return intentFilter;
    }

    LampMessageHandler handler = new LampMessageHandler(this);

    private final ServiceConnection serviceConnection = new LampServiceConnection(
            this);

    BroadcastReceiver statusReceiver = new LampStatusReceiver(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    LayoutDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_intelligentlamp);

        registerReceiver(statusReceiver, buildIntentFilter());
        loadingDialog = new LayoutDialog(this, R.layout.my_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);

        LampUtils.lampType = 1;
        LampUtils.connected = false;
        try {
            Settings.setSetting("defaultType", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        serviceIntent = new Intent(this, DeviceControlAll.class);

        pendingDevice = (BluetoothDeviceInfo) getIntent().getSerializableExtra(
                "demon");

        if (pendingDevice != null) {

            serviceIntent.putExtra("0", pendingDevice.getAddress());

            deviceAddress = pendingDevice.getAddress();

            bindService(serviceIntent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }

        fragmentManager = getSupportFragmentManager();
        selectedTab = 0;
        initTabs();
        LampUtils.showConnectionToast(this,true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTabChanged(String tag) {

        Logger.logInfo(TAG, "onTabChange tag:" + tag);
        if (tag != null) {
            if (tag.equals("color")) {
                selectedTab = 0;
                showFragment(NewsFatherFragment.class);
            } else if (tag.equals("birthday")) {
                selectedTab = 1;
                showFragment(BirthdayAlertFragment.class);
                this.sendBroadcast(new Intent("BirthdayAlertFragment"));
            } else if (tag.equals("alert")) {
                selectedTab = 2;
                showFragment(ClockWakeFragment.class);
                this.sendBroadcast(new Intent("AlertClockFragment"));
            } else if (tag.equals("settings")) {
                selectedTab = 3;
                showFragment(SettingFragment.class);
                this.sendBroadcast(new Intent("SettingFragment"));
            }

        }
    }

    @Override
    public void writeData(byte[] data) {
        if (deviceService != null) {
            deviceService.queueRaw(data);
        }
    }

    @Override
    public boolean sendData(String uuid, byte[] data) {
        if (deviceService != null) {
            return deviceService.queueWrite(uuid, data);
        } else {
            return false;
        }
    }

    @Override
    public boolean readData(String uuid) {
        if (deviceService != null) {
            return deviceService.queueRead(uuid);
        } else {
            return false;
        }
    }

    @Override
    public void readAll(boolean enable) {
    }

    @Override
    public void enableNotify(boolean enable) {
    }

    @Override
    public void onUpdateRequested() {
        if (deviceService != null) {
            deviceService.stop();
            unbindService(serviceConnection);
            deviceService = null;
        }
        startActivity(new Intent(this, LampScanActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
        // Only a bound link is unbound: opened without a lamp, or after a rescan, there is none.
        if (deviceService != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        Logger.logError(TAG, "keyCode:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            new DialogBuilder(this)
                    .create()
                    .setMessage(getString(R.string.exit_dialog_message))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addItem(getString(R.string.exit_dialog_title),
                            DialogColor.Red,
                            new ExitDialogCallback(this)).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    View.OnClickListener passwordClickListener = new PasswordClickListener(this);

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.logInfo(TAG, "onNewIntent start");
        pendingDevice = (BluetoothDeviceInfo) intent.getSerializableExtra(
                "demon");
        if (pendingDevice != null) {
            serviceIntent.removeExtra("0");
            serviceIntent.putExtra("0", pendingDevice.getAddress());
            deviceAddress = pendingDevice.getAddress();
            this.bindService(serviceIntent, serviceConnection,
                    BIND_AUTO_CREATE);

            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        Logger.logInfo(TAG, "onResume start");
        if (deviceAddress != null && deviceService != null
                && !LampUtils.connected) {
            deviceService.connect(deviceAddress);
        }

        super.onResume();
    }

}
