/*
 * ImageView that tints its drawable from an imageTint color state list. Both constructors read the
 * attribute, and the tint is reapplied whenever the drawable state changes, so, for example, a
 * pressed color shows on touch.
 */
package com.mivorio.dev707059.app787405;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    /**
     * Applied with every tint; SRC_IN keeps the drawable's shape and replaces its colors.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyledAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyledAttributes(context, attrs, defStyle);
    }

    private void updateColorFilter() {
        if (tintList != null) {
            // A default of 0, which is transparent, is used when no state in the list matches.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }

    private void applyStyledAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (context == null) {
            return;
        }

        int resId;
        TintTypedArray ta;
        try {
            ta = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);

            // A resource reference is resolved through AppCompatResources; otherwise the attribute
            // is read directly as an inline color or null.
            resId = ta.getResourceId(R.styleable.TintableImageView_imageTint, 0);
            if (resId != 0) {
                tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, resId);
            } else {
                tintList = ta.getColorStateList(R.styleable.TintableImageView_imageTint);
            }

            // recycle() comes after both reads, because the typed array must not be used once
            // recycled.
            ta.recycle();

            updateColorFilter();
        } catch (Resources.NotFoundException ignore) {
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Stateless lists give one fixed color, so only stateful lists need reapplying.
        if (tintList != null && tintList.isStateful()) {
            updateColorFilter();
        }
    }
}
