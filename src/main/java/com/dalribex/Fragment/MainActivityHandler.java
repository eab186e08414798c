/*
 * Dispatches MainActivity's messages by what: 15 writes a byte payload to the device, 9 loads a
 * custom scene and sends it, while 1 and 2 change no state.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalribex.CustomMode;
import com.dalribex.CustomModeActivity;

class MainActivityHandler extends Handler {
    MainActivityHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @SuppressLint("HandlerLeak")
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 15:
            // The payload comes from the message Bundle under musicdata, not from obj.
            byte[] payload = msg.getData().getByteArray("musicdata");
            activity.writeData(payload);
            break;
        case 1:
            switch (msg.arg1) {
            default:
                break;
            }
            break;
        case 9: // CustomModeActivity回调的情景指令

            // All four fields are set before sendCustomMode is called, so it sees this message's
            // values.
            activity.customMode = (CustomMode) msg.getData().getSerializable(CustomModeActivity.EXTRA_CUSTOM_MODE);
            activity.runStop = msg.getData().getBoolean(CustomModeActivity.EXTRA_RUN_STOP);
            activity.openClose = msg.getData().getBoolean(CustomModeActivity.EXTRA_OPEN_CLOSE);
            activity.openAction = msg.getData().getBoolean(CustomModeActivity.EXTRA_OPEN_ACTION);
            Log.i("TAG", "mbCustomModeRunStop: " + activity.runStop + "看看有没有执行");
            Log.i("TAG", "mbCustomModeOpenClose: " + activity.openClose);
            activity.sendCustomMode();
            break;
        case 2:
            byte[] buf = (byte[]) msg.obj;
            // arg1 is the byte count; a value above buf.length makes the String constructor throw.
            String readMessage = new String(buf, 0, msg.arg1);
            break;
        }

    }

    final MainActivity activity;
}
