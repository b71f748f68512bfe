/*
 * Robolectric tests that drive the gallery screen Gallery147282 through its grid, thumbnail cache,
 * viewer launch, long-press menu and wallpaper flow. Work posted to the main thread runs only when
 * a test idles the main looper, so launch and waitFor idle it explicitly. setUp resets the
 * ImageCache singleton and registers a LegacyMediaStore provider under the media authority; the
 * paths it records let tests check which files were registered. The wallpaper tests either grant
 * storage permission up front or walk through the request and the rationale dialog.
 */
package com.mivorio.dev707059.app787405;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The folder that holds the gallery's photos, relative to the assets root.
     */
    static final String DIR = "Gallery147282/gallery_787405_707059_147282/";
    private Application app;

    private LegacyMediaStore media;

    @Before
    public void setUp() {
        // Otherwise the static singleton would carry thumbnails cached by an earlier test into
        // this one.
        ImageCache.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Registers LegacyMediaStore under the "media" authority, so the inserts the screen makes
        // land in media.paths.
        media = Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
    }

    /**
     * Polls up to 200 times, 20 ms apart, which is about 4 s. Each round idles the main looper so
     * posted results get delivered, and the final assert fails the test if the condition never
     * held.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private Gallery147282 launch() {
        // setup() runs create, start and resume; the idle then drains work posted during startup.
        Gallery147282 gallery = Robolectric.buildActivity(Gallery147282.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4 KB chunks until read returns -1, then closes the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void gridShowsCachedThumbnailsAndOpensThePhoto() throws Exception {
        final Gallery147282 gallery = launch();
        final RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        // 320 px wide: 320 / 3 = 106, 320 / 106 rounds up to 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertTrue(recycler.getItemDecorationAt(0) instanceof GridSpacingDecoration);
        // The grid shows four cells at this screen size.
        assertEquals(4, recycler.getChildCount());
        final ImageView thumb = (ImageView) recycler.getChildAt(1).findViewById(R.id.thumbnail);
        // The cell width of 80 px is the size ImageCache decodes to, since the layout width is
        // positive.
        assertEquals(80, thumb.getLayoutParams().width);
        waitFor(() -> thumb.getDrawable() != null);
        // ImageCache clears the tag once it sets the thumbnail, so a null tag shows that the
        // decode reached the view.
        assertNull(thumb.getTag());

        // A second bind takes the thumbnail from the cache at once.
        recycler.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView rebound = (ImageView) recycler.getChildAt(1).findViewById(R.id.thumbnail);
        assertNull(rebound.getTag());
        // Rebinding hits the cache, so the drawable appears with no decode and no waiting.
        assertEquals(thumb.getDrawable(), rebound.getDrawable());

        // A view that has moved on to another path keeps its image; the thumbnail is still cached.
        final ImageCache cache = ImageCache.getInstance(gallery);
        final ImageView moved = new ImageView(gallery);
        moved.setTag("another path");
        // The first call misses and returns null. Each polling call that still misses queues
        // another decode, until one lands in the cache.
        assertNull(cache.loadDrawable(DIR + "photo_03.jpg", new ImageLoadRequest(moved, DIR + "photo_03.jpg")));
        waitFor(() -> cache.loadDrawable(DIR + "photo_03.jpg", new ImageLoadRequest(moved, DIR + "photo_03.jpg")) != null);
        // The tag never matched the path, so the result was cached but not set on this view.
        assertNull(moved.getDrawable());

        // Tapping the third cell opens the content screen at index 2 with FLAG_ACTIVITY_CLEAR_TOP.
        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery147282_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The content ad layout is hidden; AdHelper hides it whenever its helper reports that no
        // ad was attached.
        assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
    }

    private static ContextMenuBuilder longPress(Gallery147282 gallery, int position) {
        // Builds the context menu the way a long press would, straight from the cell at that
        // position.
        RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        recycler.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    @Test
    public void longPressSharesThePhotoThroughTheProvider() throws Exception {
        Gallery147282 gallery = launch();
        ContextMenuBuilder menu = longPress(gallery, 3);
        // Pins the header, the item count and the group and item ids; item 0 sets the wallpaper
        // and item 1 shares.
        assertEquals("Photo", menu.getHeaderTitle().toString());
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(3, menu.getItem(0).getItemId());

        assertTrue(gallery.onContextItemSelected(menu.getItem(1)));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps an image/jpeg intent. Its stream is a FileAssetProvider URI made of
        // the authority plus the asset path, and reading it back through the resolver gives the
        // asset's exact bytes.
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev707059.app787405.provider.FileAssetProvider/" + DIR + "photo_04.jpg", stream.toString());
        assertArrayEquals(readAll(app.getAssets().open(DIR + "photo_04.jpg")), readAll(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void wallpaperAsksForStoragePermissionFirst() {
        Gallery147282 gallery = launch();
        ShadowActivity shadow = shadowOf(gallery);
        // Without the storage permission, choosing the wallpaper item only requests the
        // permission, with code 2, and shows no dialog.
        assertTrue(gallery.onContextItemSelected(longPress(gallery, 1).getItem(0)));
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        // When the system asks for a rationale, only the dialog's positive button requests.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        gallery.onContextItemSelected(longPress(gallery, 1).getItem(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The same request object means that no new permission request has been made yet.
        assertSame(first, shadow.getLastRequestedPermission());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button closes the dialog without requesting.
        assertSame(first, shadow.getLastRequestedPermission());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object with the same code shows that the positive button asked again.
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);

        // Empties the queue of started activities, so the checks below see only what the
        // permission result starts.
        while (shadow.getNextStartedActivity() != null) {
            // the system's permission screens
        }
        // A denial does nothing; a grant sets the wallpaper for the position stored before.
        gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());
        gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The grant started a chooser wrapping ACTION_ATTACH_DATA and wrote wallpaper.jpg into the
        // wallpaper folder.
        Intent attach = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(new File(wallpaperDir(), "wallpaper.jpg").exists());
    }

    static File wallpaperDir() {
        // Subfolder of the public Pictures directory where wallpaper copies are written.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "One Piece Overcute Wallpaper");
    }

    @Test
    public void wallpaperCopyIsScannedRegisteredAndOfferedUnderAFreeName() throws Exception {
        // Granting up front skips the permission request, so every selection copies and offers the
        // photo at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery147282 gallery = launch();
        for (String name : new String[] {"wallpaper.jpg", "wallpaper1.jpg", "wallpaper2.jpg"}) {
            gallery.onContextItemSelected(longPress(gallery, 0).getItem(0));
            // Each round takes the next free name, since earlier copies still exist:
            // wallpaper.jpg, then wallpaper1.jpg, then wallpaper2.jpg.
            File copy = new File(wallpaperDir(), name);
            assertArrayEquals(readAll(app.getAssets().open(DIR + "photo_01.jpg")), readAll(new java.io.FileInputStream(copy)));
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            Intent scan = broadcasts.get(broadcasts.size() - 1);
            // The newest broadcast asks the media scanner to scan exactly this copy.
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(copy.getAbsolutePath(), scan.getData().getPath());

            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("image/*", attach.getType());
            // The chooser's target carries a media store content URI for the copy, with both of
            // the two low flag bits set.
            assertTrue(attach.getData().toString().startsWith(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
            assertEquals(3, attach.getFlags() & 3);
            // The id in the URI minus one indexes media.paths, and that entry must be this copy's
            // path.
            assertEquals(copy.getAbsolutePath(), media.paths.get((int) android.content.ContentUris.parseId(attach.getData()) - 1));
        }
        // A copy that the media store already holds keeps its row.
        new File(wallpaperDir(), "wallpaper2.jpg").delete();
        // Deleting the file frees its name, so this copy is written as wallpaper2.jpg again; the
        // URI reuses id 3 and no row is added.
        gallery.onContextItemSelected(longPress(gallery, 0).getItem(0));
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(3, android.content.ContentUris.parseId(attach.getData()));
        assertEquals(3, media.paths.size());
    }

    @Test
    public void withoutAChooserTheFallbackOrTheWallpaperManagerSetsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery147282 gallery = launch();
        // From here startActivity succeeds only for intents that resolve, and none resolve yet.
        shadowOf(app).checkActivities(true);

        gallery.onContextItemSelected(longPress(gallery, 2).getItem(0));
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // With neither a chooser target nor a picker, the photo is set directly through
        // WallpaperManager as the system wallpaper.
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(gallery)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The change broadcast that follows the screen's own set shows one toast.
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        // Another app's change shows no toast.
        ShadowToast.reset();
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A second change broadcast, with no set from this screen before it, shows nothing.
        assertNull(ShadowToast.getLatestToast());

        // With a wallpaper picker installed, the picker is opened instead.
        android.content.pm.ResolveInfo picker = new android.content.pm.ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "com.example.picker";
        picker.activityInfo.name = "com.example.picker.Pick";
        // Registers an activity for ACTION_SET_WALLPAPER, so the fallback check finds a handler.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        gallery.onContextItemSelected(longPress(gallery, 2).getItem(0));
        // Now the picker opens instead of a direct set.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
        assertFalse(new File(wallpaperDir(), "wallpaper2.jpg").exists());
    }
}
