/*
 * Caps a text field at 15 UTF-8 bytes, the same size as the name field in the birthday records
 * decoded by LampMessageHandler. An edit that would go past the cap is dropped whole rather than
 * trimmed.
 */
package com.dalribex.intelligentlamp;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

class ByteLengthFilter implements InputFilter {
    final LampBirthdayAdd owner;

    ByteLengthFilter(LampBirthdayAdd birthdayAdd) {
        owner = birthdayAdd;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Bytes are counted on the whole current text plus the whole insertion. With 12 bytes
            // already present, one three-byte character is accepted (15 bytes), but a second one
            // (18 bytes) is replaced by an empty string.
            if (dest.toString().getBytes("UTF-8").length + source.toString().getBytes("UTF-8").length > 15) {
                source = "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            source = "";
        }

        return source;
    }
}
