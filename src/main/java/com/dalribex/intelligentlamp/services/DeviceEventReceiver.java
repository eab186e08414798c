/*
 * Dispatches Bluetooth GATT broadcasts by action string and updates shared state on the
 * DeviceControlAll instance and in LampUtils. A connect turns on the heartbeat flag that
 * KeepAliveTask polls and rebroadcasts BLE1YES. A disconnect rebroadcasts BLE1NO with the address,
 * marks that address in reconnectMask and drops its entry from gattEntries. Service discovery
 * records the address's services and queues a read of "5001". Read and write results go to
 * DeviceControlAll's static dispatch methods with the uuid and status extras.
 */
package com.dalribex.intelligentlamp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

class DeviceEventReceiver extends BroadcastReceiver
{
    final DeviceControlAll control;
    DeviceEventReceiver(DeviceControlAll control)
    {
        this.control = control;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        String address = intent.getStringExtra("address");
        String name = intent.getStringExtra("name");
        String num = intent.getStringExtra("num");
        boolean status = intent.getBooleanExtra("status",false);
        String uuid = intent.getStringExtra("uuid");

        // Comparing from the literal means a broadcast with no action matches no branch instead of
        // throwing.
        if ("com.exc.intelligentlamp.ACTION_GATT_CONNECTED".equals(action))
        {
            Logger.logInfo(DeviceControlAll.TAG, "connected:" + address);
            // KeepAliveTask sends a heartbeat packet on each 1555 ms pass while this stays true,
            // and the disconnect branch below does not reset it.
            LampUtils.heartbeatEnabled = true;
            Intent yesintent = new Intent("BLE1YES");
            control.sendBroadcast(yesintent);
        }
        else if ("com.exc.intelligentlamp.ACTION_GATT_DISCONNECTED".equals(action))
        {
            Logger.logInfo(DeviceControlAll.TAG, "disconnected:"+address);
            Intent noBLE = new Intent("BLE1NO");
            noBLE.putExtra("address",address);
            control.sendBroadcast(noBLE);

            for(int i=0;i<control.addresses.size();i++)
            {
               if( control.addresses.get(i).equals(address))
               {
                   // Bit i of reconnectMask marks addresses[i] as dropped. For example, the
                   // third address sets bit 2, which adds 4. Only the first matching address is
                   // marked.
                   control.reconnectMask |= 1<<i;
                   Logger.logInfo(DeviceControlAll.TAG, "disconnected:"+control.reconnectMask);
                   break;
               }
            }

            if(!control.gattEntries.isEmpty())
            for(int i=0;i<control.gattEntries.size();i++)
            {
              if(control.gattEntries.get(i).address.equals(address))
              {
                // Breaking right after the removal keeps the loop from visiting the shifted
                // indexes, and the discovery branch keeps only one entry per address anyway.
                control.gattEntries.remove(i);
                break;
              }
            }
        }
        else if ("com.exc.intelligentlamp.ACTION_GATT_SERVICES_DISCOVERED".equals(action))
        {
            Logger.logInfo(DeviceControlAll.TAG, "ACTION_GATT_SERVICES_DISCOVERED:" + address);

            // The address entry is built and "5001" sent only when lampType is 1 and the
            // broadcast names the address, but connected is set either way.
            if(LampUtils.lampType == 1 && address != null)
            {
                // A fresh entry is built on every discovery, so a repeated discovery replaces the
                // stored services rather than merging with them.
                GattDeviceEntry deviceEntry = new GattDeviceEntry(control);
                deviceEntry.address = address;
                deviceEntry.services = control.bluetoothService.getServices(address);
                boolean found = false;
                if(!control.gattEntries.isEmpty())
                {
                    for (int i = 0; i < control.gattEntries.size(); i++)
                    {
                        if (control.gattEntries.get(i).address.equals(address))
                        {
                            // Replacing at the same index keeps the list order and the
                            // one-entry-per-address rule.
                            control.gattEntries.set(i, deviceEntry);
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                        control.gattEntries.add(deviceEntry);
                }
                else
                {
                    control.gattEntries.add(deviceEntry);
                }

                // The read is queued only after the entry is stored, so this address's entry is
                // already in gattEntries when the read is queued.
                control.queueRead("5001");
            }
            control.connected = true;
        }
        else if ("com.exc.intelligentlamp.ACTION_DATA_AVAILABLE".equals(action))
        {
            Logger.logInfo(DeviceControlAll.TAG, "ACTION_DATA_AVAILABLE:" + address);
            // getByteArrayExtra gives null when the payload extra is absent, and that null is
            // passed on unchanged.
            byte[] data = intent.getByteArrayExtra("com.exc.intelligentlamp.ACTION_DATA_READ");
            DeviceControlAll.dispatchResponse(control, uuid, status, data);
        }
        else if ("com.exc.intelligentlamp.ACTION_DATA_WRITE".equals(action))
        {
            Logger.logInfo(DeviceControlAll.TAG, "write callback");
            // Unlike the read path, the write result carries the address but no payload.
            DeviceControlAll.dispatchWriteStatus(control, uuid, status, address);
        }
    }
}
