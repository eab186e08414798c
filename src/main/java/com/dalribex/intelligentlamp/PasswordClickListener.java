package com.dalribex.intelligentlamp;

import android.view.View;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.io.UnsupportedEncodingException;

class PasswordClickListener implements View.OnClickListener {
    final IntelligentlampActivity activity;

    PasswordClickListener(IntelligentlampActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        byte[] data = new byte[10];

        switch (v.getId()) {
            case R.id.password_confirm:
                String password = this.activity.passwordDialog.getPassword();
                byte[] tmp = null;
                try {
                    tmp = password.getBytes("UTF-8");
                    Logger.logInfo(
                            IntelligentlampActivity.TAG,
                            "data.size()=" + tmp.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if ((tmp == null) || (tmp.length <= 0)) {
                    this.activity.passwordDialog
                            .showError(this.activity.getString(R.string.lamp_error_emtpy));
                    return;
                }
                if (tmp.length > 8) {
                    data[1] = 8;
                } else {
                    data[1] = (byte) tmp.length;
                }
                for (int i = 0; i < data[1]; ++i) {
                    data[(i + 2)] = tmp[i];
                }
                data[0] = 0;
                if (!this.activity.sendData("5005", data)) {
                    this.activity.passwordDialog.dismiss();
                    Toast.makeText(this.activity,
                            this.activity.getString(R.string.lamp_error_password_fail),
                            Toast.LENGTH_SHORT).show();
                    Logger.logError(IntelligentlampActivity.TAG,
                            this.activity
                                    .getString(R.string.lamp_error_password_fail));
                } else {
                    this.activity.authState = 0;
                    // The lamp's answer to the verify frame is read back from 5005.
                    this.activity.readData("5005");
                }
                break;
            case R.id.password_cancel:
                this.activity.passwordDialog.dismiss();
                break;
        }
    }
}
