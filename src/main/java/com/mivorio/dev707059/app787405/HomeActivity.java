/*
 * Marks itself as home, which makes MivorioActivity leave out the up arrow. It takes the app name
 * as its title, keeps the action bar and shows the content ad.
 */
package com.mivorio.dev707059.app787405;

import android.os.Bundle;

/**
 * The launcher screen: lists the app's screens and starts the consent check.
 */
public class HomeActivity extends DashboardActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the screen name after the base setup, then hands the detected country to a
        // ConsentUtils listener.
        trackScreen();
        CountryDetector.detectCountry(this, new ConsentUtils.EuCountryListener(this));
    }

    @Override
    protected boolean isHomeActivity() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return "Home";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }
}
