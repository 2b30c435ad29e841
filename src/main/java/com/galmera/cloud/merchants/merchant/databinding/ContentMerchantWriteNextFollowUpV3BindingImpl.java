/*
 * Binds a layout that has no variables. The constructor gathers the root and two id views into a
 * three-slot array, passes them to the base class and marks the binding dirty. The rebind that
 * follows only clears that flag, so binding never changes any view.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmera.cloud.merchants.merchant.R;

/**
 * Binding for content_merchant_write_next_follow_up_v3: the layout declares no variables, so it
 * only maps its two id views (slot 0 is the root).
 */
public class ContentMerchantWriteNextFollowUpV3BindingImpl extends ContentMerchantWriteNextFollowUpV3Binding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; slots 1 and 2 must match the casts of bindings[1] and
     * bindings[2] below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mCustomerNameContentTv, 1);
        sViewsWithIds.put(R.id.mWriteNextFollowUpRootLl, 2);
    }

    public ContentMerchantWriteNextFollowUpV3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContentMerchantWriteNextFollowUpV3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.galmera.cloud.merchants.provider.ui.YDInputEditTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
