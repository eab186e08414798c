/*
 * Handles messages whose what is 1 and whose obj must be a short array of levels: it converts them
 * to byte levels with toByteLevels and hands them to the activity's analyzeAudio. Messages with
 * any other what are ignored.
 */
package com.dalribex.Fragment;

import android.os.Handler;
import android.os.Message;

class SoundHandler extends Handler {
    final SoundMainActivity activity;

    SoundHandler(SoundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                short[] shortLevels = (short[]) msg.obj;
                activity.analyzeAudio(SoundMainActivity.toByteLevels(shortLevels));
                break;

            default:
                break;
        }
    }
}
