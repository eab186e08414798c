/*
 * Logs the recognizer's initialisation code under IatDemo's tag and takes no other action, whether
 * init succeeded or failed.
 */
package com.dalribex.robatee;

import android.util.Log;

import com.iflytek.cloud.InitListener;

class SpeechInitListener implements InitListener {
    final IatDemo demo;

    SpeechInitListener(IatDemo robo) {
        this.demo = robo;
    }

    @Override
    public void onInit(int error) {
        Log.d(IatDemo.TAG, "SpeechRecognizer init() code = " + error);
    }
}
