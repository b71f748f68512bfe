/*
 * Consent helpers. A country-code callback records whether the code is in a fixed European list,
 * then stores that flag in default shared preferences, in the application and in AdHelper. Only
 * after that does it run the consent check, which asks the activity for consent when AdHelper
 * reports it is required.
 */
package com.mivorio.dev707059.app787405;

import android.preference.PreferenceManager;

import java.util.Locale;

public final class ConsentUtils {
    public static void checkConsent(final MivorioActivity activity) {
        if (AdHelper.isConsentRequired()) {
            activity.requestConsent();
        }
    }

    /**
     * Holds the activity so it can write preferences and request consent once the country code
     * arrives.
     */
    static final class EuCountryListener implements CountryDetector.CountryCodeListener {
        final MivorioActivity activity;

        EuCountryListener(MivorioActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onCountryCode(String countryCode) {
            boolean isEu = false;
            // A null code, or one that is not exactly two characters, is treated as outside the
            // list.
            if (countryCode != null && countryCode.length() == 2) {
                // Locale.US keeps upper-casing independent of the device language.
                countryCode = countryCode.toUpperCase(Locale.US);
                // The list also accepts UK, GB and EU besides the member-state codes.
                if ("BE".equals(countryCode) || "BG".equals(countryCode) || "CZ".equals(countryCode) || "DK".equals(countryCode) || "DE".equals(countryCode) || "EE".equals(countryCode) || "IE".equals(countryCode) || "GR".equals(countryCode) || "ES".equals(countryCode) || "FR".equals(countryCode) || "HR".equals(countryCode) || "IT".equals(countryCode) || "CY".equals(countryCode) || "LV".equals(countryCode) || "LT".equals(countryCode) || "LU".equals(countryCode) || "HU".equals(countryCode) || "MT".equals(countryCode) || "NL".equals(countryCode) || "AT".equals(countryCode) || "PL".equals(countryCode) || "PT".equals(countryCode) || "RO".equals(countryCode) || "SI".equals(countryCode) || "SK".equals(countryCode) || "FI".equals(countryCode) || "SE".equals(countryCode) || "UK".equals(countryCode) || "GB".equals(countryCode) || "EU".equals(countryCode)) {
                    isEu = true;
                }
            }

            // apply() writes asynchronously, and the later steps do not wait for it.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("eu_country", isEu).apply();
            MivorioApplication.setEuCountry(isEu);
            AdHelper.setEuCountry(isEu);
            AdHelper.setOutsideEu(!isEu);

            // Runs last, after every flag has been stored and propagated.
            ConsentUtils.checkConsent(this.activity);
        }
    }
}
