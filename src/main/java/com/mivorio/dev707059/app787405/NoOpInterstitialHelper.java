/*
 * Interstitial helper that never loads or shows: its state is AdTypes.NONE and every check returns
 * false.
 */
package com.mivorio.dev707059.app787405;

import android.app.Activity;

public final class NoOpInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected final int getState() {
        return AdTypes.NONE;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final boolean canShow() {
        return false;
    }

    @Override
    protected final boolean showFrom(Activity activity) {
        return false;
    }

    /**
     * Intentionally empty, so repeated load requests are harmless.
     */
    @Override
    protected final void load() {
    }

}
