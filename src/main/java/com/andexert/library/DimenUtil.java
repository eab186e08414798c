/*
 * Converts dp to whole pixels using the screen density and rounds to the nearest pixel, so 10 dp
 * at density 1.5 gives 15.
 */
package com.andexert.library;

import android.content.Context;

public class DimenUtil {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
