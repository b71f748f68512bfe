/*
 * Runs the photo viewer Gallery147282_Content with an optional start index and saved state. It
 * checks the viewer's pages, caption panels, menus, share intents and context menu, and the
 * FileAssetProvider that serves the photos. open() builds the activity and drains the looper,
 * page() reaches a page's view through the pager adapter, and shared() unwraps the stream uri from
 * the last chooser. Share uris are compared with URI plus a file name, so photo_0N is page N-1.
 */
package com.mivorio.dev707059.app787405;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.FileNotFoundException;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * Content uri of the photo folder in the app's asset provider; file names are appended to it.
     */
    static final String URI = "content://com.mivorio.dev707059.app787405.provider.FileAssetProvider/" + GalleryTest.DIR;

    /**
     * A null index leaves out index_position, and the viewer then opens at page 0; a non-null
     * bundle goes to setup(saved) as the restored state.
     */
    private static ActivityController<Gallery147282_Content> open(Integer index, Bundle saved) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery147282_Content.class);
        if (index != null) {
            intent.putExtra("index_position", index);
        }
        ActivityController<Gallery147282_Content> controller = Robolectric.buildActivity(Gallery147282_Content.class, intent);
        controller = saved == null ? controller.setup() : controller.setup(saved);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery147282_Content viewer, int position) {
        // Asks the adapter twice for the page at this position; if the adapter returns null, the
        // helper returns null instead of calling getView.
        return viewer.pagerAdapter.instantiateItem(viewer.pager, position) == null ? null
                : ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, position)).getView();
    }

    private static int panel(Gallery147282_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
    }

    private static Uri shared(Gallery147282_Content viewer) {
        // Takes the next started intent, the chooser, then its EXTRA_INTENT and that intent's
        // EXTRA_STREAM; each call consumes one started activity.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void viewerShowsTheGivenPhotoThroughGlide() throws Exception {
        assertEquals(0, open(null, null).get().pager.getCurrentItem());

        Gallery147282_Content viewer = open(2, null).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        // There are four photos in all; index 2 is the third, titled Blue, and its caption panel
        // starts hidden.
        assertEquals(4, viewer.pagerAdapter.getCount());
        View page = page(viewer, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertEquals(View.GONE, panel(viewer, 2));
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // Glide loads asynchronously, so the test waits for its drawable before reading the bitmap
        // config.
        GalleryTest.waitFor(() -> photo.getDrawable() instanceof GlideBitmapDrawable);
        // GlideConfiguration, found through the manifest, asks for full colour.
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) photo.getDrawable()).getBitmap().getConfig());

        // On page 3 the captions stay hidden and sharing names photo_04, the fourth file; the ad
        // layout stays hidden as well.
        viewer.pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel(viewer, 3));
        assertEquals(URI + "photo_04.jpg", viewerShare(viewer).toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
    }

    private static Uri viewerShare(Gallery147282_Content viewer) {
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        return shared(viewer);
    }

    @Test
    public void optionsMenuOffersShareAndWallpaperAndCaptionsFlipThePages() {
        Gallery147282_Content viewer = open(1, null).get();
        Menu menu = shadowOf(viewer).getOptionsMenu();
        // Captions is not in the options menu, yet onOptionsItemSelected still handles its id
        // below and returns true.
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertEquals(URI + "photo_02.jpg", viewerShare(viewer).toString());

        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        // The wallpaper item asks for a permission first, with request code 2, the same code the
        // context menu uses below.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        // One toggle shows the panel on the current page and on its neighbours, but only the
        // current page gets an animation; a second toggle hides them again.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertEquals(View.VISIBLE, panel(viewer, 1));
        assertEquals(View.VISIBLE, panel(viewer, 0));
        assertEquals(View.VISIBLE, panel(viewer, 2));
        assertNotNull(page(viewer, 1).findViewById(R.id.caption_panel).getAnimation());
        assertNull(page(viewer, 0).findViewById(R.id.caption_panel).getAnimation());

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.GONE, panel(viewer, 0));
        assertEquals(View.GONE, panel(viewer, 2));
    }

    @Test
    public void captionStateSurvivesRecreation() {
        // After one toggle the saved bundle holds CaptionState true, and the recreated viewer
        // shows the panel on page 1.
        ActivityController<Gallery147282_Content> controller = open(1, null);
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        assertTrue(saved.getBoolean("CaptionState"));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel(controller.get(), 1));

        // A saved state without the key shows the captions.
        assertEquals(View.VISIBLE, panel(open(1, new Bundle()).get(), 1));
    }

    @Test
    public void pageContextMenuSetsOrSharesTheCurrentPhoto() {
        Gallery147282_Content viewer = open(3, null).get();
        // The photo's context menu has two items, with group ids 1 and 3: the second shares
        // photo_04, and the first asks for the wallpaper permission with code 2.
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        page(viewer, 3).findViewById(R.id.photo).createContextMenu(menu);
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertTrue(viewer.onContextItemSelected(menu.getItem(1)));
        assertEquals(URI + "photo_04.jpg", shared(viewer).toString());
        assertTrue(viewer.onContextItemSelected(menu.getItem(0)));
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void providerServesAssetsAndRefusesMissingOnes() throws Exception {
        // An existing asset reports image/jpeg and a row with _display_name, _size, mime_type and
        // _data, and it yields the same bytes through both the plain and the typed open.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = Uri.parse(URI + "photo_01.jpg");
        byte[] asset = GalleryTest.readAll(RuntimeEnvironment.getApplication().getAssets().open(GalleryTest.DIR + "photo_01.jpg"));
        assertEquals("image/jpeg", resolver.getType(photo));
        Cursor cursor = resolver.query(photo, null, null, null, null);
        assertEquals(Arrays.asList("_display_name", "_size", "mime_type", "_data"), Arrays.asList(cursor.getColumnNames()));
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_01.jpg", cursor.getString(0));
        assertEquals(asset.length, cursor.getLong(1));
        assertArrayEquals(asset, GalleryTest.readAll(resolver.openAssetFileDescriptor(photo, "r").createInputStream()));
        assertArrayEquals(asset, GalleryTest.readAll(resolver.openTypedAssetFileDescriptor(photo, "image/*", null).createInputStream()));

        Uri missing = Uri.parse(URI + "missing.jpg");
        cursor = resolver.query(missing, null, null, null, null);
        // A missing file still yields a row with its name, but without the _size column and with
        // non-null _data.
        assertEquals(Arrays.asList("_display_name", "mime_type", "_data"), Arrays.asList(cursor.getColumnNames()));
        assertTrue(cursor.moveToFirst());
        assertEquals("missing.jpg", cursor.getString(0));
        // The loop runs the plain open and then the typed open; each must throw
        // FileNotFoundException with Unable to open and the uri, and fail() trips if either one
        // returns instead.
        for (int typed = 0; typed < 2; typed++) {
            try {
                if (typed == 0) {
                    resolver.openAssetFileDescriptor(missing, "r");
                } else {
                    resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
                }
                fail();
            } catch (FileNotFoundException e) {
                assertEquals("Unable to open " + missing, e.getMessage());
            }
        }
        assertFalse(cursor.isNull(2));
    }
}
