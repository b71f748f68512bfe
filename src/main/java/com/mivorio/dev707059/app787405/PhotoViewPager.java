/*
 * A ViewPager with both the code constructor and the XML-inflation constructor, so it can be
 * created either way, plus one field.
 */
package com.mivorio.dev707059.app787405;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /** Cleared by the viewer when a page is selected. */
    Object e;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
