/*
 * Maps the enterprise query detail layout into four slots and exposes its views. No expression is
 * bound, so executeBindings only clears the dirty flags. setVariable accepts only BR.detailBean
 * and stores the bean in the inherited field. onFieldChange reports no change because the binding
 * watches zero local fields.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean;
import com.galmera.cloud.merchants.merchant.BR;
import com.galmera.cloud.merchants.merchant.R;

public class ContentEnterpriseQueryDetailBindingImpl extends ContentEnterpriseQueryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions take slots 2 and 3; slots 0 and 1, the scroll root and
        // the LinearLayout, are reached through binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.mTextAbnormalOperation, 2);
        sViewsWithIds.put(R.id.mRecyclerView, 3);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final NestedScrollView mScrollView;
    @NonNull
    private final LinearLayout mLayout;

    public ContentEnterpriseQueryDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContentEnterpriseQueryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is registered and onFieldChange returns false.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        this.mScrollView = (NestedScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mLayout = (LinearLayout) bindings[1];
        this.mLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind; with no expressions it only makes hasPendingBindings true
            // until the next executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is left untouched and reported as not set by returning false.
        if (BR.detailBean == variableId) {
            setDetailBean((EnterpriseQueryDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetailBean(@Nullable EnterpriseQueryDetailBean DetailBean) {
        // Only assigns the field; no dirty bit is set and no rebind is requested.
        this.mDetailBean = DetailBean;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
