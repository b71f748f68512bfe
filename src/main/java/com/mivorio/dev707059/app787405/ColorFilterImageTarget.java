/*
 * Glide image-view target that applies an optional color-matrix filter to every drawable it shows.
 * Loaded resources go through onResourceReady into the two-argument setResource, which may square
 * them, filters them, hands them to the parent and then keeps and starts them. The kept drawable
 * is shared state: onStart and onStop start and stop it, and setColorMatrix re-filters and
 * redisplays it. Placeholders and other plain drawables are filtered in setDrawable.
 */
package com.mivorio.dev707059.app787405;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorFilterImageTarget extends GlideDrawableImageViewTarget {
    /**
     * Passed to every setLoopCount call; -1 is Glide's loop-forever value.
     */
    private int loopCount = -1;
    private ColorMatrix colorMatrix;
    /**
     * The last loaded resource; null until the first onResourceReady, so the lifecycle methods and
     * setColorMatrix do nothing before then.
     */
    private GlideDrawable animatable;

    public ColorFilterImageTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(GlideDrawable animatable) {
        view.setImageDrawable(animatable);
    }

    @Override
    public final void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    /**
     * Stores the matrix for later loads. If a resource is already shown, it is filtered and
     * redisplayed at once. A null matrix leaves the current filter in place.
     */
    public final void setColorMatrix(ColorMatrix cm) {
        this.colorMatrix = cm;

        if (animatable != null && cm != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
            // Mutate first so the filter does not leak into other users of the same drawable's
            // shared state.
            animatable.mutate();
            animatable.setColorFilter(cf);
            animatable.setLoopCount(loopCount);
            showDrawable(animatable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> transition) {
        // Routes through the two-argument setResource so squaring and filtering happen before
        // display.
        this.setResource(drawable, transition);
    }

    public void setResource(GlideDrawable resource,
            GlideAnimation<? super GlideDrawable> transition) {

        // Animated resources skip the squaring step.
        if (!resource.isAnimated()) {
            // Width over height; for example, a 200x195 view gives about 1.026, within the 0.05
            // tolerance. A zero height gives an infinite or NaN ratio, which fails the test.
            final float imageViewRatio = (float) view.getWidth() / (float) view.getHeight();
            final float resourceRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            float ratioDelta = imageViewRatio - 1;
            boolean imageViewIsSquare = Math.abs(ratioDelta) <= 0.05f;
            ratioDelta = resourceRatio - 1;
            boolean bitMapIsSquare = Math.abs(ratioDelta) <= 0.05f;

            if (imageViewIsSquare && bitMapIsSquare) {
                // only near-square view and image get wrapped
                resource = new SquaringDrawable(resource, view.getWidth());
            }
        }

        // The filter is applied before the parent displays the drawable, so the first frame
        // already shows the filter.
        if (resource != null && this.colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(cf);
        }

        super.onResourceReady(resource, transition);
        // Kept so that onStart(), onStop() and setColorMatrix can later start, stop or re-filter it.
        this.animatable = resource;
        // Loop count and start are set on every new resource, so a replaced animation follows the
        // same settings.
        this.animatable.setLoopCount(this.loopCount);
        this.animatable.start();
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable fallback) {
        super.onLoadFailed(exception, fallback);
    }

    @Override
    public final void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final void setDrawable(Drawable drawable) {
        // Used for non-resource drawables such as placeholders, so they get the same filter as
        // loaded images.
        if (this.colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(this.colorMatrix);

            drawable.mutate();
            drawable.setColorFilter(cf);
        }

        view.setImageDrawable(drawable);
    }

    @Override
    protected final void setResource(GlideDrawable resource) {
        showDrawable(resource);
    }
}
