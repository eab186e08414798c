// Stand-in for the iFlytek speech SDK's RecognizerDialog (no registry serves that SDK). It shows
// nothing and hears no audio: show() hands the text given to SpeechRecognizer.setHeardText to the
// listener as a dictation result, or reports an error when none was given.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        initListener.onInit(ErrorCode.SUCCESS);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is answered before show() returns, while the SDK's dialog first shows itself
     * and records.
     */
    public void show() {
        RecognizerResult result = SpeechRecognizer.takeResult();
        if (result == null) {
            listener.onError(SpeechRecognizer.noSpeechError());
        } else {
            listener.onResult(result, true);
        }
    }
}
