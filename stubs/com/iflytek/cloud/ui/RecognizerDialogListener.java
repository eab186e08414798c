// Stand-in for the iFlytek speech SDK's RecognizerDialogListener (no registry serves that SDK):
// the callbacks of a recognition through the SDK's dialog.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
