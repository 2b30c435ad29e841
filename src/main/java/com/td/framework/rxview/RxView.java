/*
 * A FrameLayout that can tie Rx streams to its own attachment state or to that of an enclosing
 * RecyclerView.
 */
package com.td.framework.rxview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

public class RxView extends FrameLayout {

    public RxView(Context context) {
        this(context, null);
    }

    public RxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent is read when this is called, so calling it before the view is attached binds to
     * this view itself. When the direct parent is a RecyclerView, the stream ends when the list
     * detaches, not when this item is detached during recycling.
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        ViewParent originParent = getParent();
        if (originParent instanceof RecyclerView) {
            return RxLifecycleAndroid.bindView((RecyclerView) originParent);
        }
        return RxLifecycleAndroid.bindView(this);
    }
}
