package com.td.framework.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container of the lists.
 */
public class RefreshLayout extends SwipeRefreshLayout implements RefreshViewInterface {
    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether pulling down starts a refresh.
     */
    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }
}
