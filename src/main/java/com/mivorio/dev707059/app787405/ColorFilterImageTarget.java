package com.mivorio.dev707059.app787405;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image target that applies an optional color matrix to each drawable it shows and starts animated
 * resources.
 */
public class ColorFilterImageTarget extends com.bumptech.glide.f.b.c {
    private int loopCount = -1;
    private ColorMatrix colorMatrix;
    private com.bumptech.glide.load.resource.a.b animatable;

    public ColorFilterImageTarget(ImageView view, ColorMatrix colorMatrix) {
        this(view, colorMatrix, (byte) 0);
    }

    private ColorFilterImageTarget(ImageView view, ColorMatrix colorMatrix, byte ignored) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(com.bumptech.glide.load.resource.a.b animatable) {
        ((ImageView) h).setImageDrawable(animatable);
    }

    @Override
    public final void a() {
        if (animatable != null) {
            animatable.start();
        }
    }

    /**
     * Also stores the matrix for later drawables. A null matrix leaves the current drawable's
     * filter unchanged.
     */
    public final void setColorMatrix(ColorMatrix cm) {
        this.colorMatrix = cm;

        if (animatable != null && cm != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
            // mutate() comes first so the filter does not reach other drawables that share the
            // same constant state.
            animatable.mutate();
            animatable.setColorFilter(cf);
            animatable.a(loopCount);
            showDrawable(animatable);
        }
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public void a(Object drawable, com.bumptech.glide.f.a.c transition) {
        this.setResource((com.bumptech.glide.load.resource.a.b) drawable, transition);
    }

    public void setResource(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition) {

        // Width/height within 0.05 of 1 counts as square. A 100x104 view gives 0.96, which is
        // square. A zero height gives Infinity or NaN, which never counts as square.
        if (!resource.a()) {
            final float imageViewRatio = (float) ((ImageView) h).getWidth() / (float) ((ImageView) h).getHeight();
            final float ratioDiff = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            float ratioDelta = imageViewRatio - 1;
            boolean imageViewIsSquare = Math.abs(ratioDelta) <= 0.05f;
            ratioDelta = ratioDiff - 1;
            boolean bitMapIsSquare = Math.abs(ratioDelta) <= 0.05f;

            if (imageViewIsSquare && bitMapIsSquare) {
                // only near-square view and image get wrapped
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) h).getWidth());
            }
        }

        // The filter is set before the drawable is passed to the superclass and started, so it is
        // tinted from the start.
        if (resource != null && this.colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(cf);
        }

        super.a(resource, transition);
        // Kept so that a(), b() and setColorMatrix can later start, stop or re-filter it.
        this.animatable = resource;
        this.animatable.a(this.loopCount);
        this.animatable.start();
    }

    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }

    @Override
    public void a(Exception exception, Drawable fallback) {
        super.a(exception, fallback);
    }

    @Override
    public final void b() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final void c(Drawable drawable) {
        // The drawable is filtered the same way as loaded resources, so it must be non-null
        // whenever a matrix is set.
        if (this.colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(this.colorMatrix);

            drawable.mutate();
            drawable.setColorFilter(cf);
        }

        ((ImageView) h).setImageDrawable(drawable);
    }

    @Override
    protected final void a(Object resource) {
        showDrawable((com.bumptech.glide.load.resource.a.b) resource);
    }
}
