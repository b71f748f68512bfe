/*
 * Keeps ad state that is static and shared by the whole process: one content-ad helper, one
 * interstitial helper and three consent flags. MivorioApplication sets the answered flag at
 * startup, and so does the consent dialog once the user answers; other code sets the two country
 * flags. Screens call showContentAd or loadBanner, and a layout stays visible only when the helper
 * reports that it attached an ad. Lifecycle hooks load and clean up the one interstitial.
 */
package com.mivorio.dev707059.app787405;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The app's ad plumbing over the ad helpers. The NoOp helpers stand in for the ad service, so no
 * ad attaches and the ad layouts stay hidden.
 */
public final class AdHelper {
    private static AdHelperBase contentAds = new NoOpAdHelper();
    private static InterstitialHelperBase interstitial = new NoOpInterstitialHelper();
    private static boolean euCountry = false;
    private static boolean outsideEu = true;
    private static boolean consentAnswered = false;

    static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    static void setEuCountry(boolean isEu) {
        euCountry = isEu;
    }

    static void setOutsideEu(boolean isOutsideEu) {
        outsideEu = isOutsideEu;
    }

    static void setConsentAnswered(boolean answered) {
        consentAnswered = answered;
    }

    /** Consent is asked in the EU until the user has answered. */
    static boolean isConsentRequired() {
        // All three flags must agree: euCountry true, outsideEu false and no recorded answer gives
        // true, and any recorded answer makes it false.
        return euCountry && !outsideEu && !consentAnswered;
    }

    static void showContentAd(Activity activity, LinearLayout layout) {
        if (layout != null) {
            // Index 0 puts the ad view first in the layout; a null layout is skipped and keeps its
            // visibility.
            layout.setVisibility(contentAds.addAdView(activity, layout, 0) ? View.VISIBLE : View.GONE);
        }
    }

    static void loadBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        if (layout != null) {
            layout.setVisibility(contentAds.attachView(activity, layout) ? View.VISIBLE : View.GONE);
        }
    }

    static void onActivityCreated() {
        // Loads only when nothing is loaded yet, so a new screen does not replace an ad that is
        // already waiting.
        if (!interstitial.isLoaded()) {
            interstitial.load();
        }
    }

    static void onInterstitialDone() {
        interstitial.cleanup();
    }
}
