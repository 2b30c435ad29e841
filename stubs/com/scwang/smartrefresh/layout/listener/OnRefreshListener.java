// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served on Maven Central; v2 is not served either): OnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
