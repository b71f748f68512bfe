/*
 * Abstract face of a content-ad service: callers ask for its state and load status and hand it an
 * activity plus a view to fill; false tells them to hide that view.
 */
package com.mivorio.dev707059.app787405;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad service's content ads, as the app uses them.
 */
public abstract class AdHelperBase {
    protected abstract int getState();

    protected abstract boolean isLoaded();

    /** Attaches an ad to the view; false when none attaches. */
    protected abstract boolean attachView(Activity activity, View view);

    /** Adds an ad view to the group at the index; false when none is added. */
    public abstract boolean addAdView(Activity activity, ViewGroup viewGroup, int index);
}
