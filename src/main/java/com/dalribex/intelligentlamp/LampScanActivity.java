package com.dalribex.intelligentlamp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.bluetooth.DeviceListAdapter;
import com.dalribex.data.model.BluetoothDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class LampScanActivity extends Activity {

    static final String TAG = LampScanActivity.class.getSimpleName();
    BluetoothAdapter bluetoothAdapter;
    boolean scanning = false;
    private DeviceListAdapter deviceAdapter = null;
    /**
     * ScanResult List.
     */
    List devices = null;
    private ListView listView = null;

    private AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(
            this);

    /**
     * Runnable for scan
     */
    private Runnable stopScanTask = new ScanStopRunnable(this);

    BluetoothAdapter.LeScanCallback scanCallback = new DeviceScanCallback(
            this);

    private List addresses;
    private Handler handler;

    void addDevice(BluetoothDevice device) {
        // add the device to the result list
        if (!addresses.contains(device.getAddress())) {
            addresses.add(device.getAddress());
            devices.add(new BluetoothDeviceInfo(device.getName(),
                    device.getAddress(), true));
            deviceAdapter = new DeviceListAdapter(this, devices);
            listView.setAdapter(deviceAdapter);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    private void setScanning(boolean enable) {
        if (enable) {
            scanning = true;
            bluetoothAdapter.startLeScan(scanCallback);
            handler.postDelayed(stopScanTask, 10000);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(scanCallback);
            handler.removeCallbacks(stopScanTask);

        }
        invalidateOptionsMenu();
    }

    private void initViews() {
        addresses = new ArrayList();
        devices = new ArrayList();
        listView = (ListView) findViewById(R.id.listView1);
        listView.setOnItemClickListener(itemClickListener);
    }

    // Handle Result
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_BLUETOOTH && resultCode == RESULT_CANCELED) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static final int REQUEST_BLUETOOTH = 1;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lampscan);
        getActionBar().setIcon(R.drawable.title_icon);
        getActionBar().setTitle(R.string.table_lamp);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        handler = new Handler();
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT)
                    .show();
            finish();
        }

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported,
                    Toast.LENGTH_SHORT).show();
            finish();
        } else {
            initViews();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        if (!scanning) {
            menu.findItem(R.id.menu_stop).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(true);
            menu.findItem(R.id.menu_refresh).setActionView(null);
        } else {
            menu.findItem(R.id.menu_stop).setVisible(true);
            menu.findItem(R.id.menu_scan).setVisible(false);
            menu.findItem(R.id.menu_refresh).setActionView(
                    R.layout.actionbar_indeterminate_progress);
        }

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_scan:
                addresses.clear();
                devices.clear();
                setScanning(true);
                break;
            case R.id.menu_stop:
                setScanning(false);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

    protected void onPause() {
        super.onPause();
        setScanning(false);
        addresses.clear();
        devices.clear();
    }

    protected void onResume() {
        super.onResume();
        // detect bluetooth status and scan
        if (!bluetoothAdapter.isEnabled() && !bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    REQUEST_BLUETOOTH);
        }

        addresses.clear();
        devices.clear();
        listView.setAdapter(null);

        setScanning(true);
    }

}
