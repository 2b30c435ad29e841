/*
 * Lets touch input reach ViewPager's paging logic only while the scrollable flag is true. With the
 * flag false, both touch hooks return false, so the pager neither intercepts nor consumes
 * gestures.
 */
package com.td.framework.ui.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that the finger does not swipe (pages change by code), unless setScrollable(true).
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so a newly created pager ignores swipes until setScrollable(true) is called.
     */
    private boolean scrollable = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so super never sees the event while scrollable is false and the
        // event goes unconsumed.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps every touch with the page's children instead of the pager taking
        // horizontal drags.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
