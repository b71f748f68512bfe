/*
 * Two helpers that need only a context: a check against the system WallpaperManager, and a share
 * chooser that points to the app itself.
 */
package com.mivorio.dev707059.app787405;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public final class AppUtils {
    /** True when the device or its policy does not let apps set the wallpaper. */
    static boolean isWallpaperRestricted() {
        // Uses the application instance, so it must not run before MivorioApplication.onCreate has
        // stored it.
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    /** A chooser over a text that names the app and its store page. */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The store link is built from the running package name, so it follows whatever
        // application id the build uses.
        String storePage = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getString(R.string.app_name), storePage));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
