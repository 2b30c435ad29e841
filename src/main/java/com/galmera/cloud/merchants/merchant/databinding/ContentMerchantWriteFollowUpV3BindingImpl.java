/*
 * Binds the write-follow-up layout to a fixed set of view fields. It maps layout view IDs to slots
 * in a bindings array and hands the views to the superclass constructor. It tracks pending work
 * with a dirty-flag word. The binding declares no variables and no observable fields, so a rebind
 * only clears that word.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmera.cloud.merchants.merchant.R;

public class ContentMerchantWriteFollowUpV3BindingImpl extends ContentMerchantWriteFollowUpV3Binding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array. Slots 0 and 1 are absent here; the constructor
     * reads them as the root scroll view and mNextFollowLL.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mWriteFollowUpRootLl, 2);
        sViewsWithIds.put(R.id.mCustomerNameContentTv, 3);
        sViewsWithIds.put(R.id.mCustomerParameterIdContentTv, 4);
        sViewsWithIds.put(R.id.mFollowUpRecordContentEt, 5);
        sViewsWithIds.put(R.id.mCount, 6);
        sViewsWithIds.put(R.id.mAdd, 7);
        sViewsWithIds.put(R.id.mRecyclerView, 8);
        sViewsWithIds.put(R.id.mLayoutSwitchButton, 9);
        sViewsWithIds.put(R.id.mToBeFollowUpSv, 10);
    }
    // views
    private final com.galmera.cloud.merchants.provider.ui.scroll.KeyBoardNestedScrollView mboundView0;

    public ContentMerchantWriteFollowUpV3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array length, covering slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ContentMerchantWriteFollowUpV3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local observable field count. The cast order must match the superclass
        // constructor's parameter order, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.galmera.cloud.merchants.provider.ui.YDInputEditTextView) bindings[3]
            , (com.galmera.cloud.merchants.provider.ui.YDInputEditTextView) bindings[4]
            , (com.galmera.cloud.merchants.provider.ui.YDInputEditTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.galmera.cloud.merchants.provider.ui.SwitchButtonView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the tags on slot 1 and slot 0 once mapping has found those views.
        this.mNextFollowLL.setTag(null);
        this.mboundView0 = (com.galmera.cloud.merchants.provider.ui.scroll.KeyBoardNestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit, and requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
