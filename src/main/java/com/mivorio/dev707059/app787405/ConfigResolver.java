package com.mivorio.dev707059.app787405;

import android.view.MenuItem;

import java.util.Arrays;

public final class ConfigResolver {
    /** Index of the screen in activity_000_classes, -1 when it is not listed. */
    static int getScreenId(MivorioActivity activity) {
        return Arrays.asList(activity.getActivityClasses()).indexOf(activity.getClass().getSimpleName());
    }

    /** Handles the items of dashboard_options_menu; false for any other item. */
    static boolean handleMenuItem(MivorioActivity activity, MenuItem item) {
        if (item.getItemId() == R.id.privacy_settings) {
            activity.requestConsent();
            return true;
        }
        return false;
    }
}
