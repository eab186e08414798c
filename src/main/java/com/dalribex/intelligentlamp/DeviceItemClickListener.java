/*
 * Handles a tap on a row of the scan list by opening IntelligentlampActivity for the chosen device
 * and then closing the scan screen.
 */
package com.dalribex.intelligentlamp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalribex.bluetooth.DeviceViewHolder;
import com.dalribex.data.model.BluetoothDeviceInfo;
import com.dalribex.intelligentlamp.lamp.Logger;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final LampScanActivity activity;

    DeviceItemClickListener(final LampScanActivity scanActivity) {
        activity = scanActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Rows whose tag is not a DeviceViewHolder are ignored.
        if (view.getTag() instanceof DeviceViewHolder) {
            DeviceViewHolder holder = (DeviceViewHolder) view.getTag();
            final TextView name = holder.nameView;
            final TextView address = holder.addressView;
            Logger.logDebug(LampScanActivity.TAG, "mName:" + name.getText());
            Logger.logDebug(LampScanActivity.TAG, "mAddress:" + address.getText());
            // The device is looked up by list position, so activity.devices must stay in the same
            // order as the adapter's rows.
            BluetoothDeviceInfo info = (BluetoothDeviceInfo) activity.devices.get(position);
            Intent intent = new Intent(activity, IntelligentlampActivity.class);
            // The whole BluetoothDeviceInfo is passed under the "demon" key.
            intent.putExtra("demon", info);
            activity.startActivity(intent);
            // Finishing removes the scan screen from the back stack, so going back from the lamp
            // screen does not return here.
            activity.finish();
        }
    }
}
