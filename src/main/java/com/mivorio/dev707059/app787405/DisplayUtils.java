/*
 * Compares the screen width with a fixed 360 dp reference to decide whether grid columns are
 * fitted.
 */
package com.mivorio.dev707059.app787405;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    /** Width of a 360 dp phone screen in pixels: 1080 at density 3. */
    static int getReferenceWidth(Context context) {
        return Math.round(360 * context.getResources().getDisplayMetrics().density);
    }

    /** Columns are fitted to the reference width on screens wider than it. */
    static boolean shouldFitColumns(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: at density 2 the reference is 720 px, so a screen 1080 px wide returns true and
        // one 720 px wide returns false.
        return metrics.widthPixels > getReferenceWidth(context);
    }
}
