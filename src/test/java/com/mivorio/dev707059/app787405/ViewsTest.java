/*
 * Hosts custom views in a plain Activity and checks them one at a time: SlidingPanel's slide
 * animations, visibility and saved state, TintableImageView's colour filter,
 * MaxTextureSizeLinearLayout writing the static TextureLimits, DetachingRecyclerView letting go of
 * its adapter, and ColumnGridLayoutManager fitting spans to the width. show() sets a view as the
 * content and drains the main looper, so the view is attached and laid out before the checks run.
 */
package com.mivorio.dev707059.app787405;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null duration leaves slideDuration unset so the panel's default applies; the 100 by 50
     * child gives the panel content to slide.
     */
    private SlidingPanel panel(String duration) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
        if (duration != null) {
            attrs.addAttribute(R.attr.slideDuration, duration);
        }
        SlidingPanel panel = new SlidingPanel(activity, attrs.build());
        panel.addView(new View(activity), new ViewGroup.LayoutParams(100, 50));
        return panel;
    }

    @Test
    public void slidingPanelSlidesUpAndDownWithinItsDuration() {
        SlidingPanel panel = panel("150");
        RelativeLayout parent = new RelativeLayout(activity);
        parent.addView(panel);
        show(parent);
        // Expanding with animation makes the panel visible, pins it to the parent's bottom and
        // starts an animation lasting the given 150 ms.
        panel.setExpanded(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(150, panel.getAnimation().getDuration());
        shadowOf(Looper.getMainLooper()).idle();

        // Collapsing on screen slides out first and hides the panel at the end.
        panel.setExpanded(false, true);
        // Collapsing starts a set of two animations and keeps the panel visible; the test ends the
        // animation by hand through hideListener, which is what hides the panel.
        AnimationSet slide = (AnimationSet) panel.getAnimation();
        assertEquals(2, slide.getAnimations().size());
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.hideListener.onAnimationEnd(slide);
        assertEquals(View.GONE, panel.getVisibility());

        // The same state again changes nothing.
        panel.clearAnimation();
        panel.setExpanded(false, true);
        assertNull(panel.getAnimation());

        // Off screen, collapsing hides at once; the duration defaults to 300.
        SlidingPanel detached = panel(null);
        detached.setExpanded(true, true);
        assertEquals(300, detached.getAnimation().getDuration());
        detached.clearAnimation();
        detached.setExpanded(false, true);
        assertEquals(View.GONE, detached.getVisibility());
        assertNull(detached.getAnimation());
    }

    @Test
    public void slidingPanelSavedStateRoundTrips() {
        // The parcel is laid out the way a SavedState writes it, the base state first and then the
        // int. setDataPosition(0) rewinds before each read, and writing the state back and reading
        // it again still gives 42.
        Parcel parcel = Parcel.obtain();
        new View.BaseSavedState(View.BaseSavedState.EMPTY_STATE).writeToParcel(parcel, 0);
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        SlidingPanel.SavedState state = SlidingPanel.SavedState.CREATOR.createFromParcel(parcel);
        assertEquals(42, state.savedValue);
        Parcel out = Parcel.obtain();
        state.writeToParcel(out, 0);
        out.setDataPosition(0);
        assertEquals(42, SlidingPanel.SavedState.CREATOR.createFromParcel(out).savedValue);
    }

    @Test
    public void tintableImageViewTintsByItsAttributeAndState() {
        // A plain colour attribute gives an SRC_IN filter of that colour.
        TintableImageView plain = new TintableImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageTint, "#FF336699").build());
        assertEquals(new PorterDuffColorFilter(0xFF336699, PorterDuff.Mode.SRC_IN), plain.getColorFilter());

        TintableImageView stateful = new TintableImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageTint, "@android:color/primary_text_light").build());
        // With a colour state list the filter follows the view's state: disabled uses the colour
        // for an empty state set, enabled uses the list's default colour, and setEnabled alone
        // updates the filter.
        android.content.res.ColorStateList list = activity.getColorStateList(android.R.color.primary_text_light);
        stateful.setEnabled(false);
        assertEquals(new PorterDuffColorFilter(list.getColorForState(new int[0], 0), PorterDuff.Mode.SRC_IN), stateful.getColorFilter());
        stateful.setEnabled(true);
        assertEquals(new PorterDuffColorFilter(list.getDefaultColor(), PorterDuff.Mode.SRC_IN), stateful.getColorFilter());
    }

    @Test
    public void maxTextureSizeLayoutRecordsHardwareLimitsOnce() {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
        // TextureLimits is static, so it is zeroed first; a plain Canvas is not hardware
        // accelerated and leaves it at 0, and the layout does not ask to be drawn.
        TextureLimits.maxBitmapWidth = 0;
        layout.onDraw(new Canvas());
        assertEquals(0, TextureLimits.maxBitmapWidth);
        assertTrue(layout.willNotDraw());

        // The maximum bitmap size of a canvas that reports hardware acceleration, here 4096 by
        // 2048, is copied into TextureLimits.
        layout.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 2048;
            }
        });
        assertEquals(4096, TextureLimits.maxBitmapWidth);
        assertEquals(2048, TextureLimits.maxBitmapHeight);
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapter() {
        DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
        recycler.setAdapter(new HomeActivityTest.EmptyAdapter());
        show(recycler);
        // Replacing the content detaches the recycler, which must then have no adapter.
        activity.setContentView(new View(activity));
        assertNull(recycler.getAdapter());
    }

    /** Shows a recycler of the given width, detaches and reattaches it, and returns its span count. */
    private int spanCount(int width, int spans, int reattaches) {
        // The width is a fixed number of pixels and the height is 100; each loop pass removes the
        // recycler and adds it again, so it is detached and reattached.
        RecyclerView recycler = new RecyclerView(activity);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, spans);
        recycler.setLayoutManager(manager);
        FrameLayout root = new FrameLayout(activity);
        root.addView(recycler, new FrameLayout.LayoutParams(width, 100));
        show(root);
        for (int i = 0; i < reattaches; i++) {
            root.removeView(recycler);
            root.addView(recycler, new FrameLayout.LayoutParams(width, 100));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return manager.getSpanCount();
    }

    @Test
    @Config(qualifiers = "w640dp-h800dp-xxhdpi")
    public void columnGridFitsColumnsToTheReferenceWidthOnWideScreens() {
        // Reference 360 dp at density 3 is 1080 px: 2 columns at 1600 px become 3.
        assertEquals(3, spanCount(1600, 2, 0));
        // At exactly the reference width of 1080 px, the requested 2 spans stay 2.
        assertEquals(2, spanCount(1080, 2, 0));
        // Each reattach starts again from the requested 2 spans.
        assertEquals(3, spanCount(1600, 2, 3));
    }

    @Test
    public void columnGridKeepsItsSpansOnNarrowScreens() {
        // Without the wide-screen qualifiers, a recycler 300 px wide keeps its 2 spans.
        assertEquals(2, spanCount(300, 2, 0));
    }
}
