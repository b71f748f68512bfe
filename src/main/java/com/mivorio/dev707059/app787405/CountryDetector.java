/*
 * Picks a country code from telephony or the locale and reports it through a callback with one
 * method.
 */
package com.mivorio.dev707059.app787405;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class CountryDetector {
    public interface CountryCodeListener {
        void onCountryCode(String countryCode);
    }

    /**
     * Hands the device's country to the listener: the SIM's, else the network's, else the
     * locale's.
     */
    static void detectCountry(Context context, CountryCodeListener listener) {
        // The listener is called exactly once, synchronously on the calling thread, and the code
        // can still be empty when the default locale has no country.
        String code = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null manager skips straight to the locale.
        if (tm != null) {
            code = tm.getSimCountryIso();
            if (TextUtils.isEmpty(code)) {
                code = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        listener.onCountryCode(code);
    }
}
