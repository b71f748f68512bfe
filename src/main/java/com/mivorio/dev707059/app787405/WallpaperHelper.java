/*
 * Builds two intents; the two checks only ask the package manager whether anything handles them,
 * and the launcher starts the second.
 */
package com.mivorio.dev707059.app787405;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo becomes the wallpaper: through a "set as" chooser, or, when no app takes that, the
 * system's wallpaper picker.
 */
public final class WallpaperHelper {
    private static Intent setAsIntent() {
        // Carries no data; the only use it gets is the resolveActivity check.
        return new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
    }

    private static Intent fallbackIntent() {
        return new Intent(Intent.ACTION_SET_WALLPAPER);
    }

    static boolean supportsSetAsIntent() {
        // Both checks use the application's package manager, so they need MivorioApplication to
        // have started.
        return setAsIntent().resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static boolean hasFallbackHandler() {
        return fallbackIntent().resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void launchFallbackHandler(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing handles the intent, so check
        // hasFallbackHandler before calling.
        activity.startActivity(fallbackIntent());
    }
}
