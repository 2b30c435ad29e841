// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served on Maven Central; v2 is not served either): RefreshLayout,
// what a refresh listener and a header see of the layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();

    boolean autoRefresh();

    RefreshState getState();
}
