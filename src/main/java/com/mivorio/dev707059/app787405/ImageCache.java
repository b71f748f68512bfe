/*
 * Decodes asset photos into small thumbnails on a single background thread and keeps them in an
 * LRU cache bounded by memory. loadDrawable answers a hit at once. On a miss it queues a decode
 * sized from the view's layout width, and the bitmap is posted back to the main thread. There it
 * is cached, and it is set on the view only if the view's tag still holds the path. All cache
 * writes therefore happen on the main thread.
 */
package com.mivorio.dev707059.app787405;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of asset photos, decoded off the main thread at thumbnail size and kept in memory.
 */
public final class ImageCache {
    private static final int DEFAULT_SIZE = 256;
    /**
     * Package-visible so tests can reset the singleton between runs.
     */
    static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * The budget is 4 MiB, counted in bitmap bytes through sizeOf; past it, the least recently
     * used thumbnails are evicted.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount();
        }
    };

    private ImageCache(Context context) {
        // Keeps the application context, so the singleton, which lives as long as the process,
        // holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail, or null after starting its decode. The decoded thumbnail is
     * set on the request's view while the view's tag still names the path.
     */
    public BitmapDrawable loadDrawable(final String path, final ImageLoadRequest request) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        ViewGroup.LayoutParams lp = request.imageView.getLayoutParams();
        // An exact pixel width sets the target size. MATCH_PARENT and WRAP_CONTENT are negative
        // and 0 means unmeasured, so all of these fall back to 256.
        final int size = lp != null && lp.width > 0 ? lp.width : DEFAULT_SIZE;
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, size);
                // An asset that fails to open or decode posts nothing, so the view keeps what it
                // showed and its tag is left unchanged.
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(path, drawable);
                        // Clearing the tag marks the view as served; a view rebound to another
                        // path keeps its own image, though the thumbnail is still cached.
                        if (path.equals(request.imageView.getTag())) {
                            request.imageView.setImageDrawable(drawable);
                            request.imageView.setTag(null);
                        }
                    }
                });
            }
        });
        return null;
    }

    /** Decodes the asset, halving its size while both sides stay at or above the wanted size. */
    private Bitmap decode(String path, int size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getAssets().open(path);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Example: a 1000x800 asset wanted at 80 px steps to 2, 4, then 8 (125x100). It stops
            // there because 1000/16 is 62, below 80.
            while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            Log.w("ImageCache", "cannot decode " + path, e);
            return null;
        }
    }
}
