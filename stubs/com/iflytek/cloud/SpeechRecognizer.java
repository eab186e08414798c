// Stand-in for the iFlytek speech SDK's SpeechRecognizer (no registry serves that SDK). It hears
// no audio: a recognition returns, in the SDK's dictation JSON form, the text last handed to
// setHeardText (by a test, or by a run of the app), and reports an error when none was handed.
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    private static String heardText;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        listener.onInit(ErrorCode.SUCCESS);
        return new SpeechRecognizer();
    }

    /** Stand-in only: the text that the next recognition hears. */
    public static void setHeardText(String text) {
        heardText = text;
    }

    /**
     * Stand-in only: the heard text as a dictation result (one word per run up to a space), or
     * null when no text was handed. The text is used once.
     */
    public static RecognizerResult takeResult() {
        if (heardText == null) {
            return null;
        }
        JSONArray words = new JSONArray();
        try {
            // Splitting ahead of each space keeps the space on the next word, so "turn on" gives
            // "turn" and " on", and the joined w values give back the text.
            for (String word : heardText.split("(?=\\s)")) {
                words.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
            }
            heardText = null;
            return new RecognizerResult(new JSONObject().put("sn", 1).put("ls", true).put("ws", words).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stand-in only: the error a recognition reports when nothing was heard. */
    public static SpeechError noSpeechError() {
        return new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "No speech was heard");
    }

    public boolean setParameter(String key, String value) {
        // The stand-in hears no audio, so the settings change nothing.
        return true;
    }

    /**
     * All callbacks run before this returns, unlike the SDK, which records first and calls back
     * later.
     */
    public int startListening(RecognizerListener listener) {
        RecognizerResult result = takeResult();
        if (result == null) {
            listener.onError(noSpeechError());
        } else {
            listener.onBeginOfSpeech();
            listener.onEndOfSpeech();
            listener.onResult(result, true);
        }
        return ErrorCode.SUCCESS;
    }

    public void cancel() {
    }

    public void destroy() {
    }
}
