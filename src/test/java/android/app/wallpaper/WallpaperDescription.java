package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's wallpaper shadow names this class, which the
 * android-all jar of SDK 35 lacks, so WallpaperManager would not load under the tests without it.
 */
public final class WallpaperDescription {
}
