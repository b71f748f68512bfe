/*
 * Grid layout manager that can raise the span count to suit the RecyclerView's measured width when
 * DisplayUtils.shouldFitColumns allows it. setSpanCount records the requested count in
 * columnCount. Attach and the deferred layout listener apply a computed count through
 * super.setSpanCount, so the request is never overwritten. The view is held only weakly between
 * onAttachedToWindow and onDetachedFromWindow. While the view has no width yet, the calculation
 * waits for the next global layout.
 */
package com.mivorio.dev707059.app787405;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Starts empty, so calculateSpanCount returns the requested count until the manager is
     * attached.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int columnCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Example: width 1080, reference width 720 and spanCount 2 give a target of 360. Two columns
     * differ by 180, three by 0 and four by 90, which exceeds the previous 0 and stops the loop,
     * so 3 is returned.
     */
    protected final int calculateSpanCount(int spanCount) {
        RecyclerView view = this.recyclerViewRef.get();
        if (view == null) {
            return spanCount;
        }
        if (view.getWidth() == 0) {
            // Width is 0 before the first layout, so the requested count is used for now and the
            // listener reruns this calculation once a width exists.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(view));
            return spanCount;
        }
        Context context = view.getContext();
        if (DisplayUtils.shouldFitColumns(context)) {
            int width = view.getWidth();
            int targetColumnWidth = DisplayUtils.getReferenceWidth(context) / spanCount;
            int matchedColumnCount = spanCount;
            int minDiff = Integer.MAX_VALUE;
            int prevDiff = Integer.MAX_VALUE;
            // Try up to 9 larger column counts and keep the one whose column width is closest to the target.
            for (int extraColumns = 0; extraColumns < 9; extraColumns++) {
                final int newColumnCount = spanCount + extraColumns;
                int currentDiff = Math.abs(width / newColumnCount - targetColumnWidth);
                if (currentDiff < minDiff) {
                    minDiff = currentDiff;
                    matchedColumnCount = newColumnCount;
                } else if (currentDiff > prevDiff) {
                    break;
                }
                prevDiff = currentDiff;
            }
            return matchedColumnCount;
        }
        return spanCount;
    }

    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<>(view);
        // columnCount keeps the requested count: a computed count goes to super.setSpanCount, so
        // a reattach starts again from the requested count.
        super.setSpanCount(calculateSpanCount(columnCount));
    }

    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.columnCount = spanCount;
    }

    protected final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public ViewLayoutListener(RecyclerView view) {
            this.recyclerView = view;
        }

        public final void onGlobalLayout() {
            // The listener removes itself before recalculating, so each registration causes one
            // recalculation. The older method name is required below Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(columnCount));
        }
    }
}
