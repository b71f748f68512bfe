/*
 * Shared base for every screen. onCreate runs a fixed sequence: theme, super, layout, title, up
 * arrow, then the banner hook. Subclasses supply the abstract name, title and layout, and may
 * override the boolean hooks. Pause and resume are forwarded to the interstitial held in AdHelper.
 * requestConsent writes the user's ad choice both to the default shared preferences and to the
 * flag AdHelper keeps in memory.
 */
package com.mivorio.dev707059.app787405;

import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

/**
 * Base of the app's screens: theme, layout, title, up arrow and the ad hooks that each screen
 * overrides.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Preference keys shared with MivorioApplication, which reads CONSENT_ANSWERED at startup.
     */
    static final String CONSENT_ANSWERED = "consent_answered";
    static final String PERSONALISED_ADS = "personalised_ads";

    /**
     * Decides from a screen's option whether the screen opens others through an interstitial.
     */
    public static final class AdGate {
        public boolean shouldShow(MivorioActivity activity, String option) {
            // Any option except exactly "none" returns true, null included, because equals is
            // called on the literal.
            return !"none".equals(option);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, so that views inflated afterwards use it.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar bar = getSupportActionBar();
        // Home screens get no up arrow; a missing action bar is skipped.
        if (bar != null && !isHomeActivity()) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        loadAdBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every screen forwards its pause, so the shared interstitial always hears from whichever
        // screen is in front.
        AdHelper.getInterstitial().onPauseAdvance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdHelper.getInterstitial().onResumeAdvance();
    }

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    public String[] getActivityClasses() {
        // Names are relative to the package; callers prefix them with the package name and a dot.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean hasInterstitialAd() {
        return true;
    }

    protected boolean isHomeActivity() {
        return false;
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Empty by default; onCreate calls it last, after the layout and title are set.
     */
    public void loadAdBanner() {
    }

    protected void trackScreen() {
        Log.i("MivorioActivity", "screen " + getScreenName());
    }

    /**
     * Asks whether ads may be personalised. Either answer is stored, so the question is not asked
     * again.
     */
    public void requestConsent() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons share this listener. Only the positive button stores true for
                // personalised ads, and apply writes the preferences in the background.
                PreferenceManager.getDefaultSharedPreferences(MivorioActivity.this).edit()
                        .putBoolean(CONSENT_ANSWERED, true)
                        .putBoolean(PERSONALISED_ADS, which == DialogInterface.BUTTON_POSITIVE)
                        .apply();
                // The flag in memory is updated too, since MivorioApplication reads the preference
                // only at startup.
                AdHelper.setConsentAnswered(true);
            }
        };
        // The dialog cannot be cancelled, so it closes only through one of its two buttons, and
        // each of them stores an answer.
        new AlertDialog.Builder(this)
                .setMessage(R.string.consent_request)
                .setPositiveButton(R.string.consent_personalised, listener)
                .setNegativeButton(R.string.consent_not_personalised, listener)
                .setCancelable(false)
                .show();
    }
}
