package com.td.framework.ui.swipebacklayout.app;

import com.td.framework.ui.swipebacklayout.SwipeBackLayout;

/**
 * desc  : a basic class which just provides 3 APIs
 */
public interface SwipeBackActivityBase {
	SwipeBackLayout getSwipeBackLayout();
	void setSwipeBackEnable(boolean enable);
	void scrollToFinishActivity();
}
