package com.mivorio.dev707059.app787405;

import android.preference.PreferenceManager;

public final class ConsentUtils {
    public static void checkConsent(final MivorioActivity activity) {
        boolean isEu = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("eu_country", false);

        // Asks the activity for consent only when the ad helper reports that consent is required.
        if (AdHelper.isConsentRequired()) {
            activity.requestConsent();
        }
    }
}
