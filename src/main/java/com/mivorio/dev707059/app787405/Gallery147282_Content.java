/*
 * Shows a swipeable pager of bundled gallery photos, with optional captions, sharing, and setting
 * a photo as wallpaper. The adapter builds one page per entry of the photo file array from three
 * parallel resource arrays. It keeps weak references to live fragments so a caption toggle can
 * reach every page still in memory. Wallpaper actions first pass the storage permission check. The
 * asset is then copied to the public pictures folder, found in or added to the media store, and
 * handed to an attach-data chooser, with direct WallpaperManager fallbacks. A receiver registered
 * in onCreate and unregistered in onDestroy reports a finished wallpaper change.
 */
package com.mivorio.dev707059.app787405;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery147282_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Shared by every instance of this screen; its shouldShow result is what hasInterstitialAd
     * returns.
     */
    private static MivorioActivity.AdGate adGate = new MivorioActivity.AdGate();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 in requestStoragePermission and read by the rationale dialog's request;
     * onRequestPermissionsResult checks the literal 2, so the values must agree.
     */
    private int storagePermissionRequestCode;
    int lastPosition = -1;
    /**
     * When true, onCreate opens the pager at the index_position extra of the launching intent.
     */
    private boolean restoreIndex = true;
    /**
     * Fixed when the activity is constructed; when false, the wallpaper menu entries are left out
     * and setAsWallpaper returns at once.
     */
    private boolean wallpaperEnabled = !AppUtils.isWallpaperRestricted();
    private boolean shareEnabled = true;
    /**
     * False removes the captions menu item, and it is also the starting caption state when there
     * is no saved bundle.
     */
    private boolean captionsEnabled = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a WallpaperManager.setStream call and cleared if that call fails, so the
     * receiver toasts only while such a call is outstanding.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption visibility handed to each new page and saved under CaptionState. Its initializer
     * reads captionsEnabled, declared above, so it starts false.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Assigned in onCreate before the adapter is attached; every fragment the adapter creates
     * receives it.
     */
    private ImageCache imageCache = null;

    /**
     * Reacts to system wallpaper change broadcasts only while wallpaperPending is set, then toasts
     * success once and clears the flag.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery147282_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery147282_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Returns the shared gate's answer for this activity.
     */
    @Override
    protected final boolean hasInterstitialAd() {
        return adGate.shouldShow(this, "none");
    }

    /**
     * Pages over the photo file array. fragmentRefs maps a position to a weak reference on the
     * fragment last instantiated there, so the activity can reach live pages without keeping
     * destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            super.destroyItem(viewGroup, i, obj);
            // The map entry stays but is cleared, so later lookups find a reference whose get()
            // returns null.
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(i);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count comes from the files array alone; the title and caption arrays must
            // be at least as long, or getItem indexes past their end.
            return Gallery147282_Content.this.getResources().getStringArray(R.array.Gallery147282_photo_files).length;
        }

        @Override
        public final Fragment getItem(int i) {
            Resources resources = Gallery147282_Content.this.getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery147282_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery147282_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery147282_photo_captions);
                if (!(photoFiles == null || photoTitles == null || photoCaptions == null)) {
                    // The asset path is the gallery folder prefix plus the file name. The caption
                    // state is read at creation, so a page made after a toggle starts in the new
                    // state.
                    return PhotoViewerFragment.newInstance("Gallery147282/gallery_787405_707059_147282/" + photoFiles[i], photoTitles[i], photoCaptions[i], Gallery147282_Content.this.captionsShown, Gallery147282_Content.this.imageCache);
                }
            }
            return null;
        }

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // The superclass returns the fragment it already holds for this position or else calls
            // getItem; either way, the map gets a fresh weak reference.
            Object item = super.instantiateItem(viewGroup, i);
            if (item != null) {
                // The cast relies on getItem creating only PhotoViewerFragment pages.
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(i);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentRefs.put(i, new WeakReference<Fragment>(photoViewerFragment));
            }
            return item;
        }
    }

    // Copies the photo asset into the public pictures folder and returns the file URI of the copy.
    private Uri exportPhoto(int i, boolean forWallpaper) {
        // An empty string means the index is out of range or its file entry is empty.
        String photoPath = getPhotoPath(i);
        File file = null;
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                String name = assetUri.getLastPathSegment();
                String extension = name.substring(name.lastIndexOf("."));
                // For wallpaper exports, the base name becomes wallpaper and keeps the asset's
                // extension: photo1.png is saved as wallpaper.png, or as wallpaper1.png if that
                // file already exists.
                if (forWallpaper) {
                    if (name == null || "".equals(name)) {
                        name = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else if (name == null || "".equals(name)) {
                    name = "image";
                    extension = ".jpg";
                }
                File directory;
                // From API 8 the public pictures directory is requested directly; older versions
                // build the same path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "One Piece Overcute Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "One Piece Overcute Wallpaper");
                }
                // Creates the folder and any missing parent folders.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String uniqueFileUri = directory.getAbsolutePath();
                if (uniqueFileUri != null) {
                    // Combines the folder, name and extension into a file URI string that names no
                    // existing file.
                    uniqueFileUri = uniqueFileUri(uniqueFileUri, name, extension);
                }
                Uri fileUri;
                if (uniqueFileUri != null) {
                    fileUri = Uri.parse(uniqueFileUri);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }
                if (file != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), file);
                        // Asks the media scanner to index the new file so it can appear in the
                        // media store.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        return fileUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partial copy is deleted, so the caller's exists check skips it.
                        file.delete();
                        return fileUri;
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    // Appends a counter to the file name until no file with that name exists.
    private static String uniqueFileUri(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        // Example: with wallpaper.jpg and wallpaper1.jpg present, the loop stops at
        // wallpaper2.jpg; if the plain name is free, it is used unchanged.
        int i = 0;
        while (file.exists()) {
            i++;
            fileName = baseName + i + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int offsetPixels) {
        // Gives the current caption state, without animation, to both the left page and the one
        // sliding in from the right, so a page revealed mid-swipe matches the rest; an index past
        // the end is ignored.
        setFragmentCaptions(i, this.captionsShown, false);
        setFragmentCaptions(i + 1, this.captionsShown, false);
    }

    @Override
    public final void onPageSelected(int i) {
        this.pager.e = null;
        setFragmentCaptions(i, this.captionsShown, false);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery147282_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getThemeStyle() {
        // Swaps unpinned detail styles for their pinned counterparts and keeps any other style;
        // for example, UnpinnedNoImage becomes PinnedNoImage.
        int style = super.getThemeStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return style == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : style;
    }

    @Override
    public final void loadAdBanner() {
        super.loadAdBanner();
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.pager.getCurrentItem();
        // -1 means no page is selected, so the item goes to the superclass.
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        // Group ids match those added in onCreateContextMenu, where 1 is wallpaper and 3 is share;
        // group 2 is consumed with no action.
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    // Goes through the permission flow, which ends in setAsWallpaper for the page
                    // that is current by then.
                    requestStoragePermission();
                    break;
                }
                break;
            case 2:
                break;
            case 3:
                if (this.shareEnabled) {
                    Intent shareIntent = createShareIntent(currentItem);
                    // createShareIntent returns null when sharing is off or the page has no photo
                    // path.
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        break;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        trackScreen();
        // A saved bundle restores the earlier caption state, defaulting to true if the key is
        // absent; a fresh start uses captionsEnabled.
        this.captionsShown = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsEnabled;
        // Must come before setAdapter, since getItem hands the cache to each fragment it creates.
        this.imageCache = ImageCache.getInstance(this);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(this.wallpaperChangeReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // A 16 dp gap between pages. At density 2.0 that is 32 px.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        // setOnPageChangeListener replaces any earlier listener rather than adding another.
        this.pager.setOnPageChangeListener(this);
        if (this.restoreIndex) {
            Bundle extras = getIntent().getExtras();
            // -1 means the intent supplied no index, and the pager stays on page 0.
            int i = extras != null ? extras.getInt("index_position", -1) : -1;
            if (i != -1) {
                // false jumps straight to the page without a scroll animation.
                this.pager.setCurrentItem(i, false);
            }
        }
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // Items are told apart by group id, with item id 0 for each; onContextItemSelected
        // switches on the group.
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Items whose feature flag is off are removed after inflation.
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Share is added in code with id R.id.share so that onOptionsItemSelected routes it.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                // Keeps share in the action bar.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // The flag flips first, so the current page animates to the new state and the
                // other pages follow without animation.
                this.captionsShown = !this.captionsShown;
                int currentItem = this.pager.getCurrentItem();
                setFragmentCaptions(currentItem, this.captionsShown, true);
                // Walks every position but updates only pages whose weak reference still resolves;
                // pages created later read captionsShown in getItem.
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    PhotoViewerFragment photoViewerFragment;
                    WeakReference<Fragment> weakReference = this.pagerAdapter.fragmentRefs.get(i);
                    if (weakReference != null) {
                        photoViewerFragment = (PhotoViewerFragment) weakReference.get();
                    } else {
                        photoViewerFragment = null;
                    }
                    if (!(i == currentItem || photoViewerFragment == null)) {
                        photoViewerFragment.setCaptionVisibility(this.captionsShown, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;
            case R.id.share:
                startActivity(createShareIntent(this.pager.getCurrentItem()));
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Applies a caption state to the page at index i and ignores indices below 0 or at or past the
     * count, so callers may pass i + 1 on the last page. instantiateItem returns the existing
     * fragment when there is one and otherwise creates it.
     */
    private void setFragmentCaptions(int i, boolean captionsVisible, boolean animate) {
        if (i >= 0) {
            if (i < this.pagerAdapter.getCount()) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, i);
                if (photoViewerFragment != null) {
                    photoViewerFragment.setCaptionVisibility(captionsVisible, animate);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks until read returns -1. Errors are printed and
     * rethrown so that exportPhoto's catch handles them. Both streams are closed in finally, input
     * before output, and closing the buffered output writes its last buffered bytes.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Wraps an ACTION_SEND of type image/jpeg in a chooser. The stream URI is the file asset
     * provider's authority with the asset path appended. Returns null when sharing is off or the
     * index has no photo path.
     */
    private Intent createShareIntent(int i) {
        if (this.shareEnabled) {
            Intent shareIntent;
            if (this.shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String photoPath = getPhotoPath(i);
                if (photoPath != "") {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev707059.app787405.provider.FileAssetProvider/" + photoPath));
                } else {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a page index to its asset path under the gallery folder, or to the empty string when
     * the index is out of range or its entry is empty. Example: index 0 with entry a.jpg gives the
     * folder prefix followed by a.jpg.
     */
    private String getPhotoPath(int i) {
        String[] stringArray = getResources().getStringArray(R.array.Gallery147282_photo_files);
        return (i < 0 || i >= stringArray.length || stringArray[i] == "") ? "" : "Gallery147282/gallery_787405_707059_147282/" + stringArray[i];
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Set before the superclass call, with the same default of true that onCreate uses.
            this.captionsShown = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Read back in both onCreate and onRestoreInstanceState.
            bundle.putBoolean("CaptionState", this.captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setAsWallpaper(int i) {
        if (!this.wallpaperEnabled) {
            return;
        }
        // Below API 9, and when no set-as intent is supported, the asset stream goes straight to
        // WallpaperManager, and the receiver then shows the success toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsSetAsIntent()) {
            String photoPath = getPhotoPath(i);
            if (photoPath != "") {
                try {
                    // Set before the call so the receiver toasts for the change this call causes;
                    // cleared again if opening or setting the stream fails.
                    this.wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(stream);
                    } finally {
                        stream.close();
                    }
                    return;
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            return;
        }
        if (this.wallpaperEnabled) {
            String photoPath = getPhotoPath(i);
            if (photoPath == "") {
                return;
            }
            // On this path the photo is exported under the wallpaper base name in the pictures
            // folder, and a media store URI is then needed for the attach intent.
            Uri exportedUri = exportPhoto(i, this.wallpaperEnabled);
            File file = new File(exportedUri.getPath());
            String absolutePath = file.getAbsolutePath();
            // Looks for an existing media store row whose DATA column equals the exported file's
            // absolute path.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
            Uri uri;
            if (cursor != null && cursor.moveToFirst()) {
                // The content URI for that row is the external images URI with its _ID appended;
                // for example, id 42 gives that URI followed by /42.
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
            } else if (file.exists()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                uri = null;
            }
            if (cursor != null) {
                cursor.close();
            }
            if (uri != null) {
                // ACTION_ATTACH_DATA with an image URI offers apps that can attach the image
                // somewhere, such as set-as-wallpaper handlers.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Lets the chosen app open the media URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK starts the chooser in its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooser);
                    return;
                } catch (ActivityNotFoundException e) {
                    // If nothing can handle the chooser, the helper's fallback is tried first,
                    // then a direct setStream of the asset.
                    if (WallpaperHelper.hasFallbackHandler()) {
                        WallpaperHelper.launchFallbackHandler(this);
                        return;
                    }
                    try {
                        if (photoPath != "") {
                            try {
                                this.wallpaperPending = true;
                                InputStream stream = getResources().getAssets().open(photoPath);
                                try {
                                    WallpaperManager.getInstance(this).setStream(stream);
                                } finally {
                                    stream.close();
                                }
                                return;
                            } catch (IOException e2) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        return;
                    } catch (NullPointerException e2) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Entry point for wallpaper actions. If WRITE_EXTERNAL_STORAGE is already granted, it calls
     * setAsWallpaper for the current page at once; otherwise the answer arrives in
     * onRequestPermissionsResult under request code 2.
     */
    private void requestStoragePermission() {
        this.storagePermissionRequestCode = 2;
        // A permission not yet granted must be requested first.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Shows the rationale dialog first when the system asks for one. Only the positive
            // button goes on to request the permission; any other choice does nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery147282_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery147282_Content.this.storagePermissionRequestCode);
                                return;
                            default:
                                return;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                return;
            }
            // Request code 2 matches storagePermissionRequestCode and the check in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return;
        }
        setAsWallpaper(this.pager.getCurrentItem());
    }

    /**
     * Handles only request code 2. A grant of the first permission continues to setAsWallpaper for
     * whichever page is current at that point, and a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        if (i != 2) {
            super.onRequestPermissionsResult(i, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(this.pager.getCurrentItem());
        }
    }

}
