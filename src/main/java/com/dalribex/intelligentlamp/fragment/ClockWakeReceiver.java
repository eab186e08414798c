/*
 * Turns the lamp broadcasts registered by ClockWakeFragment into screen updates. Alarm read
 * replies go to MorningHandler, write replies become a success or failure toast, and BLE1NO closes
 * the loading dialog.
 */
package com.dalribex.intelligentlamp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

class ClockWakeReceiver extends BroadcastReceiver {
    final ClockWakeFragment owner;

    ClockWakeReceiver(ClockWakeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final String uuid = intent.getStringExtra("uuid");
        // A missing status extra counts as a failed write.
        boolean status = intent.getBooleanExtra("status",false);

        if ("ACTION_DATA_READ".equals(action)) {
            if (uuid.contains("5203")) {
                byte[] data = intent.getByteArrayExtra("data");
                // The bytes travel in a Bundle under "morning" with what set to 1, the only case
                // MorningHandler handles.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putByteArray("morning", data);
                msg.setData(bundle);
                msg.what = 1;
                owner.morningHandler.sendMessage(msg);

            }
        }else if("ACTION_DATA_WRITE".equals(action)){
            if (uuid.contains("5203")) {
                if (status)  Toast.makeText(owner.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                else Toast.makeText(owner.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Checked apart from the chain above; the null test covers a disconnect that arrives
        // before loadMorningData has created the dialog.
        if ("BLE1NO".equals(action)) {
            if (owner.loadingDialog != null&&owner.loadingDialog.isShowing()) owner.loadingDialog.dismiss();

        }
    }
}
