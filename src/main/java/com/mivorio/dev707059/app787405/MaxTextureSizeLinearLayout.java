/*
 * Linear layout that, on its first draw, records the canvas's maximum bitmap width and height into
 * TextureLimits when running on API 14 or later with hardware acceleration. It then turns its own
 * drawing back off. The constructors call setWillNotDraw(false) so that onDraw runs at all. After
 * that first pass, setWillNotDraw(true) stops further onDraw calls for the layout itself.
 */
package com.mivorio.dev707059.app787405;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
        }
        setWillNotDraw(true);
    }
}
