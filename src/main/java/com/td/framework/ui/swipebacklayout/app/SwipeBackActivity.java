/*
 * Wraps the activity's content in a SwipeBackLayout so the page can be dragged away, and forwards
 * the enable and finish calls to that layout.
 */
package com.td.framework.ui.swipebacklayout.app;

import android.os.Bundle;

import com.td.framework.ui.swipebacklayout.SwipeBackLayout;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * An activity whose page can be dragged away from its left edge to go back.
 */
public class SwipeBackActivity extends RxAppCompatActivity implements SwipeBackActivityBase {
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here but attached only in onPostCreate, after the subclass's onCreate has set
        // the content view that attachToActivity moves.
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A layout that already has a parent has been attached, so it is not attached a second
        // time.
        if (mSwipeBackLayout.getParent() == null) {
            mSwipeBackLayout.attachToActivity(this);
        }
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }
}
