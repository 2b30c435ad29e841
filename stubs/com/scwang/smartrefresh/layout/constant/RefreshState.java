// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served on Maven Central; v2 is not served either): RefreshState,
// the states a pull goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullDownCanceled,
    ReleaseToRefresh,
    ReleaseToTwoLevel,
    TwoLevelReleased,
    RefreshReleased,
    Refreshing,
    RefreshFinish,
    TwoLevel
}
