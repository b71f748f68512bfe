/*
 * Static helpers that map the current screen to its position in the class-name array and handle
 * the dashboard's options menu.
 */
package com.mivorio.dev707059.app787405;

import android.view.MenuItem;

public final class ConfigResolver {
    /** Index of the screen in activity_000_classes, -1 when it is not listed. */
    static int getScreenId(MivorioActivity activity) {
        // Array entries are class names relative to the package. For example, package p with
        // entries {A, B} and class p.B gives 1; if a name repeats, the first match wins.
        String[] arr = activity.getActivityClasses();
        String classname = activity.getClass().getName();
        String prefix = activity.getPackageName() + ".";
        int finalIndex = -1;
        int arrLen = arr.length;
        for (int i = 0; i < arrLen; i++) {
            String nextItem = arr[i];
            if (classname.equals(prefix + nextItem)) {
                finalIndex = i;
                break;
            }
        }
        return finalIndex;
    }

    /** Handles the items of dashboard_options_menu; false for any other item. */
    static boolean handleMenuItem(MivorioActivity activity, MenuItem item) {
        if (item.getItemId() == R.id.privacy_settings) {
            // Shows the consent dialog even when an answer is already stored, so the user can
            // change the choice.
            activity.requestConsent();
            return true;
        }
        return false;
    }
}
