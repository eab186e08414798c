package com.dalribex.intelligentlamp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.intelligentlamp.dialog.PasswordDialog;
import com.dalribex.intelligentlamp.lamp.LampUtils;

class LampStatusReceiver extends BroadcastReceiver {
    final IntelligentlampActivity activity;

    LampStatusReceiver(IntelligentlampActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String Action = intent.getAction();
        if ("BLE1YES".equals(Action)) {
            LampUtils.connected = true;
            Toast.makeText(this.activity,
                    "Connected.", Toast.LENGTH_SHORT).show();

        } else if ("BLE1NO".equals(Action)) {
            LampUtils.connected = false;
            Toast.makeText(this.activity,
                    "Disconnected.",
                    Toast.LENGTH_SHORT).show();

            if ((this.activity.loadingDialog != null)
                    && (this.activity.loadingDialog.isShowing())) {
                this.activity.loadingDialog.dismiss();
            }

        } else if ("ACTION_DATA_READ".equals(Action)) {
            Message msg;
            byte[] rawData;
            String UUID;

            UUID = intent.getStringExtra("uuid");

            if (UUID.contains("5005")) {
                if (this.activity.authState == 0) {
                    rawData = intent.getByteArrayExtra("data");

                    msg = new Message();
                    Bundle b = new Bundle();
                    b.putByteArray("password", rawData);
                    msg.setData(b);
                    msg.what = 2;
                    this.activity.handler.sendMessage(msg);
                }

            }
        } else if ("service_get_birthday".equals(Action)) {
            boolean success;
            success = intent.getBooleanExtra("status", false);

            if ((this.activity.loadingDialog != null)
                    && (this.activity.loadingDialog.isShowing())) {
                this.activity.loadingDialog.dismiss();
            }
            if (!success) {
                Toast.makeText(this.activity, "获取生日列表失败",
                        Toast.LENGTH_SHORT).show();
            }

        } else if ("get_birthday".equals(Action)) {
            boolean success;
            success = intent.getBooleanExtra("status", false);

            if ((this.activity.loadingDialog != null)
                    && (this.activity.loadingDialog.isShowing())) {
                this.activity.loadingDialog.dismiss();
            }
            if (!success) {
                Toast.makeText(this.activity, "获取生日列表失败",
                        Toast.LENGTH_SHORT).show();
            }
        } else if ("HAVE_PASSWORD".equals(Action)) {
            if ((this.activity.loadingDialog != null)
                    && (this.activity.loadingDialog.isShowing())) {
                this.activity.loadingDialog.dismiss();
            }
            Toast.makeText(this.activity, "有密码", Toast.LENGTH_SHORT).show();
            this.activity.passwordDialog = new PasswordDialog(this.activity);
            this.activity.passwordDialog.setCanceledOnTouchOutside(true);
            this.activity.passwordDialog.setTitle("密码验证");
            this.activity.passwordDialog.setClickListener(this.activity.passwordClickListener);
            this.activity.passwordDialog.show();
            this.activity.passwordDialog.showInfo(this.activity.getString(R.string.lamp_lable_2));
        }

    }
}
