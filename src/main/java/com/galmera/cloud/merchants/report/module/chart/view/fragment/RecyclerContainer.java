package com.galmera.cloud.merchants.report.module.chart.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Holder of a chart inside a list card: while {@link #isIntercept(boolean)} is true it keeps the touches
 * (the chart under it gets none), otherwise it hands them on to the chart.
 */
public class RecyclerContainer extends LinearLayout {
    private boolean intercept = false;

    public RecyclerContainer(Context context) {
        super(context);
    }

    public RecyclerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void isIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
