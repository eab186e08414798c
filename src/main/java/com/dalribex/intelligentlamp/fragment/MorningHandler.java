/*
 * Applies an alarm read from the lamp to ClockWakeFragment's controls, reversing buildMorningData.
 * It closes the loading dialog first and then needs at least four bytes; shorter or missing data
 * leaves the controls unchanged and shows an error toast.
 */
package com.dalribex.intelligentlamp.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.Logger;

class MorningHandler extends Handler {
    final ClockWakeFragment owner;

    MorningHandler(ClockWakeFragment owner) {
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                byte[] data = msg.getData().getByteArray("morning");
                if (owner.loadingDialog.isShowing()) owner.loadingDialog.dismiss();
                if(data!=null && data.length>=4) {
                    for (int i = 0; i < 7; i++) {
                        // Each of the seven boxes is set or cleared, with bit 0x80 >> i mapping to
                        // box 6 - i. So {0x82, 7, 30, 2} checks Monday and Sunday, shows 07:30 and
                        // selects spinner index 1.
                        if ((data[0] & (0x1 << 7 >> i)) != 0)
                            ((CheckBox) owner.dayCheckBoxes.get(6 - i)).setChecked(true);
                        else
                            ((CheckBox) owner.dayCheckBoxes.get(6 - i)).setChecked(false);
                    }
                    // Masking with 0xff reads each byte as an unsigned value from 0 to 255.
                    int hour=data[1] & 0xff;
                    owner.timePicker.setCurrentHour(hour);
                    int minute=data[2] & 0xff;
                    owner.timePicker.setCurrentMinute(minute);
                    int music=data[3] & 0xff;
                    // The stored tune number starts at 1, while spinner positions start at 0.
                    owner.musicSpinner.setSelection(music-1);
                    Logger.logInfo(ClockWakeFragment.TAG,"get Morning data:"+ data[0]+" "+hour+":"+minute+" music:"+music);
                } else Toast.makeText(owner.getContext(),owner.getString(R.string.lamp_error_getdata), Toast.LENGTH_SHORT).show();

                break;

        }
    }
}
