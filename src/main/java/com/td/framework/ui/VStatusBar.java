package com.td.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.td.framework.utils.statusbar.StatusBarUtil;

/**
 * A view as tall as the status bar (to fill the space behind it).
 */
public class VStatusBar extends View {
    public VStatusBar(Context context) {
        this(context, null);
    }

    public VStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                StatusBarUtil.getStatusBarHeight(getContext()));
    }
}
