/*
 * Bottom-docked LinearLayout that slides up into view when expanded and slides down with a fade
 * when collapsed. setExpanded is the single entry point: it flips the flag, sets layout and
 * visibility, and optionally runs a translate animation. On an animated collapse the view becomes
 * GONE only in hideListener when the animation ends. The slide duration comes from the
 * slideDuration XML attribute.
 */
package com.mivorio.dev707059.app787405;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    /**
     * Slide duration in milliseconds, overwritten from XML in the constructor.
     */
    private int duration = 300;
    private boolean expanded = false;
    /**
     * Fade loaded once and added only to collapse animations.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // The duration is in milliseconds and defaults to 300 when the attribute is absent.
        duration = ta.getInt(R.styleable.SlidingPanel_slideDuration, 300);
        ta.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setExpanded(boolean expanded_, boolean animate) {
        // Repeated calls with the current state do nothing, so no animation restarts.
        if (expanded_ == expanded) {
            return;
        }

        // Whether any part of the panel is on screen; collapses off screen skip the animation.
        final boolean isVisible = getLocalVisibleRect(new Rect());
        Animation animation = null;
        // The true argument makes the set's interpolator apply to every animation added to it.
        AnimationSet as = new AnimationSet(true);
        expanded = expanded_;

        if (expanded) {
            // Replaces the layout params with RelativeLayout ones, so the parent must be a
            // RelativeLayout for the bottom alignment to take effect.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(lp);

            setVisibility(View.VISIBLE);

            if (animate) {
                // Slides up from one panel height below. If the panel has not been laid out yet,
                // getHeight() is 0 and there is no visible movement.
                animation = new TranslateAnimation(0, 0, getHeight(), 0);
            }
        } else if (animate && isVisible) {
            // Slides down by its own height. Visibility stays VISIBLE until hideListener sets GONE
            // at the end, so the slide stays visible while it runs.
            animation = new TranslateAnimation(0, 0, 0, getHeight());
            animation.setAnimationListener(hideListener);
            as.addAnimation(fadeAnimation);
        } else {
            // Covers collapsing without animation, or while the panel is not visible.
            setVisibility(View.GONE);
        }

        // An animated expand has no listener and no fade, only the slide.
        if (animate && animation != null) {
            as.addAnimation(animation);
            as.setDuration(duration);
            as.setInterpolator(new AccelerateInterpolator(1.0f));
            startAnimation(as);
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }
    };

    /**
     * Parcelable state that stores one int after the parent view state.
     */
    static class SavedState extends BaseSavedState {
        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            // The read order must match writeToParcel: the parent's state first, then the int.
            savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }
}
