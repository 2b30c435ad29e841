/*
 * Declares the refresh-listener, is-refreshing and set-refreshing signatures that
 * SwipeRefreshLayout also has, so refresh hosts can be driven through this type.
 */
package com.td.framework.ui.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * <pre>
 *     desc  : 获取刷新布局
 * </pre>
 */

public interface RefreshViewInterface {

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener);
    boolean isRefreshing();
    void setRefreshing(boolean refreshing);
}
