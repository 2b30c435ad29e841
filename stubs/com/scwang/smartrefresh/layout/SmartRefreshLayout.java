// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served on Maven Central; v2 is not served either):
// SmartRefreshLayout, a small pull-to-refresh container. Its children are a RefreshHeader view and the
// content; pulling the content down at its top moves the header into view, and releasing past the
// header's height calls the OnRefreshListener (finishRefresh() closes it). With a TwoLevelHeader a pull
// past its floor mark asks its OnTwoLevelListener. Plain, without animations.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshHeader mRefreshHeader;
    private View mRefreshContent;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }

    private float refreshRate() {
        return mRefreshHeader instanceof TwoLevelHeader ? ((TwoLevelHeader) mRefreshHeader).getRefreshRage() : 1f;
    }

    private float maxRate() {
        return mRefreshHeader instanceof TwoLevelHeader ? ((TwoLevelHeader) mRefreshHeader).getMaxRage() : 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                int h = child.getMeasuredHeight();
                child.layout(left, top + mSpinner - h, left + child.getMeasuredWidth(), top + mSpinner);
            } else {
                child.layout(left, top + mSpinner, left + child.getMeasuredWidth(), top + mSpinner + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean atTop = mRefreshContent == null || !mRefreshContent.canScrollVertically(-1);
                if (!mDragging && mState == RefreshState.None && atTop && ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || mState == RefreshState.None) {
                    mDragging = true;
                    // Pull distance is a flat half of the finger travel, unlike the library, which
                    // eases the pull as it nears the longest drag.
                    moveSpinner((int) Math.max(0, (ev.getY() - mDownY) * 0.5f), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveSpinner(int spinner, boolean isDragging) {
        int height = headerHeight();
        int maxDrag = (int) (height * maxRate());
        mSpinner = height > 0 ? Math.min(spinner, maxDrag) : spinner;
        if (mRefreshHeader != null) {
            mRefreshHeader.onMoving(isDragging, height == 0 ? 0 : mSpinner * 1f / height, mSpinner, height, maxDrag);
        }
        if (isDragging) {
            RefreshState next;
            if (mRefreshHeader instanceof TwoLevelHeader
                    && mSpinner >= height * ((TwoLevelHeader) mRefreshHeader).getFloorRage()) {
                next = RefreshState.ReleaseToTwoLevel;
            } else if (mSpinner >= height * refreshRate() && height > 0) {
                next = RefreshState.ReleaseToRefresh;
            } else {
                next = RefreshState.PullDownToRefresh;
            }
            if (next != mState) {
                notifyStateChanged(next);
            }
        }
        requestLayout();
    }

    private void release() {
        switch (mState) {
            case ReleaseToRefresh:
                notifyStateChanged(RefreshState.RefreshReleased);
                startRefresh();
                break;
            case ReleaseToTwoLevel:
                notifyStateChanged(RefreshState.TwoLevelReleased);
                TwoLevelHeader twoLevel = (TwoLevelHeader) mRefreshHeader;
                // The layout asks the listener itself here; in the library the TwoLevelHeader does
                // this when it hears TwoLevelReleased.
                boolean open = twoLevel.getOnTwoLevelListener() != null && twoLevel.getOnTwoLevelListener().onTwoLevel(this);
                if (open) {
                    notifyStateChanged(RefreshState.TwoLevel);
                }
                // Unlike the library, which keeps the second level open until it is finished, the
                // header closes here and the state goes back to None at once.
                moveSpinner(0, false);
                notifyStateChanged(RefreshState.None);
                break;
            default:
                notifyStateChanged(RefreshState.PullDownCanceled);
                moveSpinner(0, false);
                notifyStateChanged(RefreshState.None);
                break;
        }
    }

    private void startRefresh() {
        notifyStateChanged(RefreshState.Refreshing);
        // The spinner jumps straight to the header height, where the library animates the header
        // open.
        moveSpinner(headerHeight(), false);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Closes the header after a refresh. */
    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            if (mRefreshHeader != null) {
                // The value onFinish returns is ignored here, unlike the library, which waits that
                // many milliseconds before closing the header.
                mRefreshHeader.onFinish(this, true);
            }
            notifyStateChanged(RefreshState.RefreshFinish);
            // The header snaps shut at once; the library animates it closed.
            moveSpinner(0, false);
            notifyStateChanged(RefreshState.None);
        }
        return this;
    }

    /** Opens the header and calls the OnRefreshListener, as a released pull would. */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        // No pull-down animation is played first, unlike the library's autoRefresh.
        notifyStateChanged(RefreshState.RefreshReleased);
        startRefresh();
        return true;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
