// Stand-in for the iFlytek speech SDK's SpeechError (no registry serves that SDK): an error code
// with its description.
package com.iflytek.cloud;

public class SpeechError {
    private final int code;
    private final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getErrorCode() {
        return code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + " (error " + code + ")" : description;
    }
}
