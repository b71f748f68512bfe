/*
 * Publishes the running Application as a static for helpers that have no context of their own, and
 * loads the stored consent answer into AdHelper at startup.
 */
package com.mivorio.dev707059.app787405;

import android.app.Application;
import android.preference.PreferenceManager;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;
    private static boolean euCountry = false;

    /**
     * The running application, for code that has no context of its own.
     */
    public static MivorioApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    static void setEuCountry(boolean isEu) {
        euCountry = isEu;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, before anything that may call getInstance.
        instance = this;
        // An answer given in an earlier run still counts, so consent is asked only once.
        AdHelper.setConsentAnswered(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(MivorioActivity.CONSENT_ANSWERED, false));
    }
}
