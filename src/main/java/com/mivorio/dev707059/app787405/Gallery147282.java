/*
 * Shows a grid of images stored in the app's assets and lets the user open one, set it as the
 * wallpaper, or share it. onCreate sizes the grid columns from the display and builds a
 * ThumbnailAdapter. Its holders send taps to onItemClick. They also build a context menu whose
 * group id (1 for wallpaper, 3 for share) and item id (the adapter position) drive
 * onContextItemSelected. A wallpaper request may first need the storage write permission; the
 * position is then kept in pendingMenuPosition until onRequestPermissionsResult calls
 * setWallpaper. The wallpaperPending flag is shared with a receiver that lives from onCreate to
 * onDestroy, and it turns a later wallpaper-changed broadcast into a success toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements ItemClickListener so the adapter's holders can pass a tapped position straight back
 * to this activity.
 */
public class Gallery147282 extends MivorioActivity implements ItemClickListener {
    // Whether or not the context actions are enabled.
    private static boolean wallpaperEnabled = !AppUtils.isWallpaperRestricted();
    /**
     * Static, like wallpaperEnabled, so the static ThumbnailHolder class can read both flags when
     * it decides whether to attach a context menu and which entries to add.
     */
    private static boolean shareEnabled = true;

    /**
     * The value -1 means not yet resolved; onCreate asks ConfigResolver only in that case.
     */
    int screenId = -1;    // Screen id for loading content ads / logging
    /**
     * Being static, this one gate is shared by every instance of this activity.
     */
    private static MivorioActivity.AdGate helper = new MivorioActivity.AdGate();

    // Request code for permission request
    int pendingRequestCode;
    /**
     * Read back by onRequestPermissionsResult for request code 2, after the permission prompt has
     * returned.
     */
    private int pendingMenuPosition;  // Menu position for wallpaper chosen when permission isn't pre-existing.

    @Override
    protected boolean hasInterstitialAd() {
        // Delegates the decision to the shared gate, passing this activity and the literal key
        // "none".
        return helper.shouldShow(this, "none");
    }

    @Override
    public String[] getActivityClasses() {
        // The class names are returned as stored in the string array resource, with no filtering
        // here.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isHomeActivity() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery147282_activity_title);
    }

    @Override
    protected void setContentLayout() {
        // The layout must supply the recycler and contentAdLayout views that onCreate looks up; a
        // missing recycler only skips the grid setup.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void loadAdBanner() {
        // The base banner is loaded first, then a content ad is requested as well; onCreate makes
        // the same content ad call.
        super.loadAdBanner();

        // Check if the content ad should be displayed.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.showContentAd(this, contentAdLayout);
    }

    /**
     * Copies an asset to the picture gallery so that it can be used to set the wallpaper
     * @param position the index of the asset
     * @return The Uri of the file stored in the gallery or null if no asset path is available.
     */
    private Uri copyAssetToGallery(int position, boolean forWallpaper) {
        String assetPath = getAssetPath(position);
        if (assetPath != "") {
            String name, extension;

            // The relative asset path is parsed only so its last segment can serve as the file
            // name; for example, "dir/sunset.jpg" gives "sunset.jpg".
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                File outputFile = null;

                // Get the name of the asset
                name = assetUri.getLastPathSegment();
                // The extension keeps its dot and starts at the last dot: "sunset.jpg" gives
                // ".jpg" and "a.b.png" gives ".png".
                extension = name.substring(name.lastIndexOf("."));

                // Wallpaper copies are renamed to "wallpaper" plus the original extension, so
                // repeated copies become wallpaper.jpg, wallpaper1.jpg and so on; other copies
                // keep the asset's own name.
                if (forWallpaper) {
                    if (name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (name == null || "".equals(name)) {
                        name = "image";
                        extension = ".jpg";
                    }
                }

                // Make sure that the app's save file directory exists.
                File saveDir;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // For API levels 8 and above, use the public pictures directory.
                    saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "One Piece Overcute Wallpaper");
                } else {
                    // For API levels 7 and below, build the pictures path under external storage.
                    saveDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "One Piece Overcute Wallpaper");
                }
                // mkdirs also creates missing parent folders; if the folder still cannot be made,
                // opening the output stream below throws, and the catch removes the file.
                if (!saveDir.exists()) {
                    // Create the directory
                    saveDir.mkdirs();
                }

                String saveDirUri = saveDir.getAbsolutePath();
                if (saveDirUri != null) {
                    saveDirUri = buildUniqueFileUri(saveDirUri, name, extension);

                }
                Uri saveUri = null;
                if (saveDirUri != null) {
                    saveUri = Uri.parse(saveDirUri);
                    // If the save location is accessible, map to a File object
                    if (saveUri != null) {
                        outputFile = new File(saveUri.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                        // Save the file to the gallery
                        AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
                        copyAsset(assetFd, outputFile);
                        // Asks the media scanner to index the new file so that MediaStore, and the
                        // query in setWallpaper, can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri));
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        // The half-written copy is removed so it is never offered as an image.
                        outputFile.delete();
                    }
                }
                // saveUri is returned even when the copy threw, but the partial file is deleted
                // then, so the caller's exists check finds no file to register or offer.
                return saveUri;
            }
        }
        // Reached when the asset path check fails or the asset path cannot be parsed.
        return null;
    }

    private static String buildUniqueFileUri(String uriBase, String baseName, String extension) {
        String filename = baseName + extension;

        File uriFile = new File(uriBase, filename);
        int c = 0;

        while (uriFile.exists()) {
            filename = baseName + (++c) + extension ;
            uriFile = new File(uriBase, filename);
        }
        return "file://" + uriBase + File.separator + filename;
    }

    /**
     * Streams the asset's bytes into out. The caller supplies the descriptor and the target file,
     * and both streams are closed here.
     */
    private static void copyAsset(AssetFileDescriptor assetFd, File out) throws IOException {
        // Copy the stream to the file we created.
        InputStream in = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(out));

            int n = 0;
            // read returns -1 at the end of the asset and may fill only part of the buffer, so
            // only the first n bytes are written each time.
            while ((n = in.read(buffer)) != -1)
            {
                output.write(buffer, 0, n);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // The exception is rethrown so that copyAssetToGallery can delete the partial file.
            throw ioe;
        } finally {
            // Closing the buffered output flushes its last bytes to the file; a failure while
            // closing is rethrown just like a copy failure.
            try {
                if (in != null) {
                    in.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }


    /**
     * Maps a grid position to a path inside the assets folder, using the photo_files array. The
     * thumbnails come from photo_index_files, so both arrays must list images in the same order,
     * and a position past the end of photo_files throws.
     */
    private String getAssetPath(int position) {
            String assetPath = "";
            String[] assetFiles = getResources().getStringArray(R.array.Gallery147282_photo_files);
            if (assetFiles[position] != "") {
                assetPath = "Gallery147282/gallery_787405_707059_147282/" + assetFiles[position];
            }
            return assetPath;
        }

    /**
     * Does nothing unless wallpaperEnabled is set. Where a "set as" chooser is usable, the image
     * is copied into the gallery and offered through the chooser; otherwise the asset is streamed
     * straight to WallpaperManager.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            // GINGERBREAD is API level 9; below it, the chooser path is still taken when
            // WallpaperHelper reports "set as" support.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsSetAsIntent()) {
                if (wallpaperEnabled) {
                    String assetPath = getAssetPath(position);
                    if (assetPath != "") {

                        // wallpaperEnabled is known to be true here, so the copy is made under the
                        // name "wallpaper".
                        Uri saveUri = copyAssetToGallery(position, wallpaperEnabled);
                        File saveFile = new File(saveUri.getPath());

                        String path = saveFile.getAbsolutePath();
                        // Looks for a MediaStore row whose DATA column equals the copied file's
                        // absolute path. The scan requested during the copy runs separately, so
                        // the row may not exist yet.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.Images.Media._ID },
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] { path }, null);

                        Uri contentUri = null;

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (saveFile.exists()){
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // Without a content Uri, for example when the copy failed, no chooser is
                        // shown.
                        if (contentUri != null) {
                            // Prompt the user to set the image
                            Intent chooseIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            chooseIntent.setDataAndType(contentUri, "image/*");
                            chooseIntent.putExtra("mimeType", "image/*");
                            // Lets the receiving app open the content Uri.
                            chooseIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            chooseIntent = Intent.createChooser(chooseIntent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK is added to the chooser intent itself, after wrapping.
                            chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooseIntent);
                            } catch (ActivityNotFoundException anfe) {
                                // No activity could handle the chooser; fall back to setting the wallpaper directly.
                                if (WallpaperHelper.hasFallbackHandler()) {
                                    // If WallpaperHelper has a fallback handler, it takes over and
                                    // the direct WallpaperManager path is skipped.
                                    WallpaperHelper.launchFallbackHandler(this);
                                    return;
                                }
                                try {
                                    if (assetPath != "") {
                                        try {
                                            // Set before setStream so the receiver sees it when
                                            // the change broadcast arrives; reset on IOException
                                            // so no success toast follows a failure.
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(assetPath);
                                            try {
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(is);
                                            } finally {
                                                // The asset stream is closed even when setStream
                                                // throws.
                                                is.close();
                                            }
                                        } catch (IOException ioe) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    // Ignore this error
                                }
                            }
                        }
                    }
                }
            } else {
                // This branch streams the asset directly and makes no gallery copy, so it does not
                // write to external storage.
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            wallpaperManager.setStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The item id carries the adapter position and the group id picks the action, both set in
     * ThumbnailHolder.onCreateContextMenu.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int position = item.getItemId();
        // getAdapterPosition gives -1 for a holder that is not bound, so such menu items go to the
        // base class instead.
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:     // Group id of 1 means wallpaper-related
                    if (wallpaperEnabled) {

                        // Code 2 is the case that onRequestPermissionsResult maps back to
                        // setWallpaper with pendingMenuPosition.
                        pendingRequestCode = 2;
                        pendingMenuPosition = position;

                        // Write access is needed because copyAssetToGallery saves into the shared
                        // public pictures folder.
                        boolean hasPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                        if (!hasPermission) {
                            // The platform returns true here after the user has denied the
                            // permission before, so an explanation is shown first.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Permission was denied previously and we shouldn't ask again without explaining to the user.
                                String rationale = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel shares this listener and returns here, so a
                                        // declined explanation ends the request silently.
                                        if (which != DialogInterface.BUTTON_POSITIVE) {
                                            return;
                                        }

                                        // pendingRequestCode is read when the button is pressed,
                                        // which is after it was set to 2 above.
                                        ActivityCompat.requestPermissions(Gallery147282.this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(rationale)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                // Shouldn't need to explain the permission or we haven't asked before.
                                ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // Have permission, handle the request directly
                            setWallpaper(position);
                        }
                    }
                break;
                // Group 2 is consumed with no action; the shown menu builder never adds items in
                // this group.
                case 2: {
                }
                break;
                case 3: { // Group id of 3 means share related
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String assetPath = getAssetPath(position);
                            if (assetPath != "") {
                                // Shares the asset in place through a content Uri under the app's
                                // FileAssetProvider authority, so no copy is made. The MIME type
                                // is always image/jpeg, whatever the file's extension.
                                Uri assetUri = Uri.parse("content://com.mivorio.dev707059.app787405.provider.FileAssetProvider/" + assetPath);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, assetUri);
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            // The chooser intent is started from this activity, so no new-task
                            // flag is needed here.
                            startActivity(shareIntent);
                        }
                    }
                }
                break;
                default: {
                    // Any other group is left to the base activity.
                    handled = super.onContextItemSelected(item);
                }
                break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so it holds no reference to the activity. It needs only a Context for resources and
     * the image cache, plus a listener for taps.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        private int thumbnailSize;
        private ItemClickListener itemClickListener;
        /**
         * This array feeds the thumbnails, while getAssetPath reads Gallery147282_photo_files; a
         * position means the same image only if both arrays are in the same order.
         */
        int photoArrayId = R.array.Gallery147282_photo_index_files;

        Resources resources;
        String[] photoNames;

        public ThumbnailAdapter(Context context,
            int thumbnailSize, ItemClickListener itemClickListener)
        {
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(photoArrayId);
            this.thumbnailSize = thumbnailSize;
            this.itemClickListener = itemClickListener;
        }

        /**
         * The view is tagged with the asset path before the cache is asked. If the cache already
         * holds the drawable, it is shown at once and the tag is cleared; otherwise the view keeps
         * the tag, and the request is left with the cache.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder rholder, int position)
        {
            ThumbnailHolder holder = (ThumbnailHolder) rholder;
            if (holder != null && holder.thumbnail != null) {
                String photoName = "Gallery147282/gallery_787405_707059_147282/" + photoNames[position];
                final ImageLoadRequest request = new ImageLoadRequest(holder.thumbnail, photoName);
                holder.thumbnail.setTag(photoName);
                BitmapDrawable cached = imageLoader.loadDrawable(photoName, request);
                if (cached != null) {
                    holder.thumbnail.setImageDrawable(cached);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * The number of grid cells is the length of the thumbnail array, not of the array that
         * getAssetPath reads.
         */
        public int getItemCount() {
            return photoNames.length;
        }

        /* Thumbnail holder instance - manages view for a single thumbnail */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener clickListener;
            ImageView thumbnail = null;

            public ThumbnailHolder(View v, int imageSize, ItemClickListener itemClickListener) {
                super(v);
                this.clickListener = itemClickListener;
                v.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The thumbnail is made square, with its side equal to the adapter's
                    // thumbnailSize, which onCreate sets to the column width.
                    LinearLayout.LayoutParams lil = new LinearLayout.LayoutParams(imageSize, imageSize);
                    thumbnail.setLayoutParams(lil);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // The position is passed on unchanged, including -1 for a holder that is no
                    // longer bound.
                    clickListener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each entry's item id is this position; the group ids 1 and 3 are what
                // onContextItemSelected switches on.
                int menuPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, menuPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, menuPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // set the view's size, margins, paddings and layout parameters

            return new ThumbnailHolder(v, thumbnailSize, itemClickListener);
        }
    }

    /**
     * Assigned in onCreate only when the layout has a recycler view; otherwise it stays null.
     */
    ThumbnailAdapter adapter;

    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, which happens when the request is interrupted, counts as
                // a denial, and a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If the permission was just granted, the request was trigged via wallpaper menu item selection.
                    setWallpaper(pendingMenuPosition);
                }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }

    private int lastIndex = -1;
    /**
     * Set just before WallpaperManager is called, cleared on failure or after the first success
     * toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; unregistering a receiver that was
     * never registered would throw.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes not started by this screen find the flag false and are ignored;
            // the flag is cleared so only one toast is shown per request.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * Fixed at 1 in the shown code, so onCreate always builds the grid layout manager and adds the
     * spacing decoration.
     */
    private int layoutType = 1;  // 0 = List, 1 = Grid

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listen for wallpaper set events
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered right after super.onCreate so that broadcasts sent while this activity exists
        // can reach the receiver.
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

        if (screenId == -1) {
            screenId = ConfigResolver.getScreenId(this);     // Initialize screen id from config resolver
        }

        trackScreen();


        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The column width starts at a third of the shorter side, then the span count is
            // rounded up to fill the width. On 1080x1920 this gives 360 px and 1080/360 = 3
            // exactly, so 3 columns of 360 px. On 1920x1080, 1920/360 = 5.33, so there are 6
            // columns of 320 px.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            spanCount = display.getWidth() / columnWidth;
            if (spanCount < display.getWidth() / (double)columnWidth) {
                ++spanCount;
            }
            // Rounding the span count up means the final width is never more than the starting
            // width.
            columnWidth = display.getWidth() / spanCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);


            // use a list or grid layout manager
            switch(layoutType) {
                // The default label falls through into case 0, so any unknown layoutType gives a
                // list layout.
                default:
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                }
                break;
                case 1: {
                    layoutManager = new GridLayoutManager(this, spanCount);
                }
                break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new ThumbnailAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // Spacing
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // Check if the content ad should be displayed.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // The same content-ad request is also made in loadAdBanner.
        AdHelper.showContentAd(this, contentAdLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(int itemPosition) {
        Class<?> contentClass;
        try
        {
            // The content activity is looked up by name.
            contentClass = Class.forName("com.mivorio.dev707059.app787405.Gallery147282_Content");

            Intent intent = new Intent(this, contentClass);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", itemPosition);
            Navigator.start(this, intent);
        }
        catch(ClassNotFoundException cnfe)
        {
        }
    }
}
