/*
 * Starts a screen either directly or by handing the start to the shared interstitial, which
 * decides when it runs.
 */
package com.mivorio.dev707059.app787405;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    /**
     * Starts the screen, behind the interstitial when the current screen has one.
     */
    public static void start(final Activity activity, final Intent intent) {
        Runnable start = new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        };
        // Activities that are not MivorioActivity, and screens whose hasInterstitialAd is false,
        // start at once.
        if (activity instanceof MivorioActivity && ((MivorioActivity) activity).hasInterstitialAd()) {
            AdHelper.getInterstitial().show(start);
        } else {
            start.run();
        }
    }
}
