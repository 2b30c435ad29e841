/*
 * Concrete binding for the v3 follow-up screen, whose three binding slots hold the root
 * CoordinatorLayout, the included v3 content binding and the release TextView. There are no
 * variables, so executeBindings only clears the flags and runs the included binding. Change
 * callbacks for local field 0 set bit 0x1 on a BR._all notification. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each forward to the included binding, so both update
 * together.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.merchant.BR;

public class ActivityMerchantWriteFollowUpV3BindingImpl extends ActivityMerchantWriteFollowUpV3Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots: 0 is the root, 1 the included content binding and 2 the release TextView.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"content_merchant_write_follow_up_v3"},
                new int[]{1},
                new int[]{com.galmera.cloud.merchants.merchant.R.layout.content_merchant_write_follow_up_v3});
        sViewsWithIds = new SparseIntArray();
        // mReleaseTv carries no binding tag, so it is located by id into slot 2.
        sViewsWithIds.put(com.galmera.cloud.merchants.merchant.R.id.mReleaseTv, 2);
    }

    public ActivityMerchantWriteFollowUpV3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMerchantWriteFollowUpV3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
                , (com.galmera.cloud.merchants.merchant.databinding.ContentMerchantWriteFollowUpV3Binding) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (TextView) bindings[2]
        );
        // Lets the included binding's rebind requests go through this binding.
        setContainedBinding(this.mMerchantWriteFollowUpContent);
        this.mMerchantWriteFollowUpRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the invalidate-all flag; it keeps hasPendingBindings true until
            // executeBindings resets it.
            mDirtyFlags = 0x2L;
        }
        mMerchantWriteFollowUpContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mMerchantWriteFollowUpContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared for this layout; any id is accepted and true is returned
        // without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mMerchantWriteFollowUpContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any index other than 0 falls through to false.
        switch (localFieldId) {
            case 0:
                return onChangeMMerchantWriteFollowUpContent((com.galmera.cloud.merchants.merchant.databinding.ContentMerchantWriteFollowUpV3Binding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMMerchantWriteFollowUpContent(com.galmera.cloud.merchants.merchant.databinding.ContentMerchantWriteFollowUpV3Binding MMerchantWriteFollowUpContent, int fieldId) {
        // Only a BR._all notification marks the field dirty and returns true.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared without being read, because no binding expression here uses the flags.
            mDirtyFlags = 0;
        }

        // Runs the included binding's pending work in the same pass.
        executeBindingsOn(mMerchantWriteFollowUpContent);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mMerchantWriteFollowUpContent
        flag 1 (0x2L): null
    flag mapping end*/
}
