/*
 * Lets the user drag an activity's content sideways from a tracked edge and finishes the activity
 * once the content leaves the screen. attachToActivity moves the window's content view under this
 * layout. A ViewDragHelper, fed by the two touch handlers, captures that view through
 * DragCallback. The callback clamps the movement to the tracked side, records the offset in
 * mContentLeft and, on release, settles the view either back at 0 or fully off screen.
 * computeScroll drives each settle frame by frame, and onLayout reapplies the recorded offset so a
 * relayout mid-drag does not snap the content back.
 */
package com.td.framework.ui.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps a page's content so that dragging it from the tracked edge moves it aside; letting go
 * past a third of the width (or flinging) finishes the page.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    /**
     * Fraction of the width that a slow release must pass to finish the page; for a 1080 px wide
     * page that is more than 360 px.
     */
    private static final float SCROLL_THRESHOLD = 1 / 3f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private int mEdgeFlag = EDGE_LEFT;
    /**
     * Last horizontal offset reported by the drag helper: positive when slid right, negative when
     * slid left, 0 at rest.
     */
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        // Starts with only the left edge tracked, matching the initial mEdgeFlag.
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
    }

    /**
     * Which edges start a drag (EDGE_LEFT, ...).
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        // Kept as well as handed to the helper, because the callback reads it to pick the drag
        // side and range.
        mEdgeFlag = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        // When false, both touch handlers return false, so touches reach the content as usual.
        mEnable = enable;
    }

    /**
     * Moves the activity's content into this layout.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // The child must leave the decor before it is added here, since a view can have only one
        // parent; this layout then takes its place in the decor.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /**
     * Slides the content out and finishes the page.
     */
    public void scrollToFinishActivity() {
        // With no content attached there is nothing to slide, so the activity is finished
        // directly.
        if (mContentView == null) {
            if (mActivity != null) {
                mActivity.finish();
            }
            return;
        }
        // Slides the content to a left of exactly its width, and onViewPositionChanged finishes
        // the activity once that offset is reached; invalidate starts the computeScroll loop.
        mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here once a drag has started.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // super.onLayout puts the content back at its laid-out position; shifting it by the
        // difference restores a drag in progress. For example, with left 0 and mContentLeft 300 it
        // moves 300 px right.
        if (mContentView != null && mContentLeft != 0) {
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle started by smoothSlideViewTo or settleCapturedViewAt, and asks for
        // another frame until it ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        /**
         * Set on the first edge touch and cleared only on release, so a drag that began at an edge
         * keeps the content capturable for the rest of that gesture.
         */
        private boolean edgeTouched;
        private int trackingEdge;

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            boolean edge = mDragHelper.isEdgeTouched(mEdgeFlag, pointerId);
            if (edge) {
                edgeTouched = true;
                // Left wins when both left and right are tracked and touched. If neither matches,
                // the whole flag set is kept, so a bottom-only flag makes
                // clampViewPositionHorizontal pin the view at 0.
                trackingEdge = mDragHelper.isEdgeTouched(mEdgeFlag & EDGE_LEFT, pointerId) ? EDGE_LEFT
                        : mDragHelper.isEdgeTouched(mEdgeFlag & EDGE_RIGHT, pointerId) ? EDGE_RIGHT : mEdgeFlag;
            }
            return child == mContentView && edgeTouched;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // Non-zero only when a horizontal edge is tracked; the helper treats a positive range
            // as allowing horizontal capture.
            return mEdgeFlag & (EDGE_LEFT | EDGE_RIGHT);
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if ((trackingEdge & EDGE_LEFT) != 0) {
                // Keeps a left-edge drag between 0 and the width; with width 1080, -50 becomes 0
                // and 1200 becomes 1080.
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            if ((trackingEdge & EDGE_RIGHT) != 0) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // Once the content is fully off screen, the activity finishes with no exit animation;
            // isFinishing stops repeat calls from later position updates.
            if (Math.abs(left) >= changedView.getWidth() && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            edgeTouched = false;
            int width = releasedChild.getWidth();
            int left = 0;
            // Any rightward fling, or a slow release past the threshold, finishes the page. With
            // width 1080, offset 400 (over 360) settles at 1080, while offset 300 with no velocity
            // returns to 0.
            if ((trackingEdge & EDGE_LEFT) != 0 && (xvel > 0 || mContentLeft > width * SCROLL_THRESHOLD)) {
                left = width;
            } else if ((trackingEdge & EDGE_RIGHT) != 0 && (xvel < 0 || -mContentLeft > width * SCROLL_THRESHOLD)) {
                left = -width;
            }
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
