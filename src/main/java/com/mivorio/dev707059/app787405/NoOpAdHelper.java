/*
 * Ad helper that never shows anything: state 0, never loaded, and it refuses every view attach or
 * insert by returning false.
 */
package com.mivorio.dev707059.app787405;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdHelper extends AdHelperBase {

    @Override
    protected final int getState() {
        return 0;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final boolean attachView(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean addAdView(Activity activity, ViewGroup viewGroup, int index) {
        return false;
    }

}
