// Stand-in for the iFlytek speech SDK's RecognizerListener (no registry serves that SDK): the
// callbacks of a dialog-less recognition.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onError(SpeechError error);

    void onResult(RecognizerResult results, boolean isLast);

    void onEvent(int eventType, int arg1, int arg2, Bundle extras);

    void onVolumeChanged(int volume, byte[] data);
}
