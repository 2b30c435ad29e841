/*
 * Abstract base over BaseQuickAdapter that adds no behaviour; each of its three constructors
 * passes its arguments unchanged to the matching superclass constructor, and item binding is left
 * to subclasses.
 */
package com.galmera.cloud.merchants.provider.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseQuickBugAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseQuickBugAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickBugAdapter(List<T> data) {
        super(data);
    }

    public BaseQuickBugAdapter(int layoutResId) {
        super(layoutResId);
    }
}
