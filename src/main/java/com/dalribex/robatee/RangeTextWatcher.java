/*
 * Only afterTextChanged does work, and it runs after every edit of the field it is added to.
 * Replacing the text from inside it fires the watcher again; that second pass finds a value in
 * range and leaves it.
 */
package com.dalribex.robatee;

import android.content.Context;
import android.preference.EditTextPreference;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.dalribex.R;

/**
 * Keeps a number typed into a preference's field within min..max: a number outside is replaced
 * by the nearer bound, with a toast.
 */
public class RangeTextWatcher implements TextWatcher {
    private final Context context;
    private final EditTextPreference preference;
    private final int min;
    private final int max;

    public RangeTextWatcher(Context context, EditTextPreference preference, int min, int max) {
        this.context = context;
        this.preference = preference;
        this.min = min;
        this.max = max;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is left alone so that a number can be typed anew.
        if (s.length() == 0) {
            return;
        }
        long value;
        try {
            // Parsing as long keeps digit strings past the int range from overflowing. Anything
            // that does not parse, such as a lone minus sign, counts as Long.MAX_VALUE and so
            // becomes max.
            value = Long.parseLong(s.toString());
        } catch (NumberFormatException e) {
            value = Long.MAX_VALUE;
        }
        if (value < min || value > max) {
            // The toast string gets the preference title, min and max as its format arguments.
            Toast.makeText(context, context.getString(R.string.iat_range_toast, preference.getTitle(), min, max),
                    Toast.LENGTH_SHORT).show();
            // With min 1 and max 100, typing 250 leaves "100" and typing 0 leaves "1".
            s.replace(0, s.length(), String.valueOf(value < min ? min : max));
        }
    }
}
