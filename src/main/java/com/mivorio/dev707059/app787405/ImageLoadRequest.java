/*
 * Pairs an image view with a path; ImageCache.loadDrawable uses the view and takes the path as its
 * own argument.
 */
package com.mivorio.dev707059.app787405;

import android.widget.ImageView;

/** A thumbnail wanted for an image view. */
public final class ImageLoadRequest {
    final ImageView imageView;
    final String path;

    public ImageLoadRequest(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }
}
