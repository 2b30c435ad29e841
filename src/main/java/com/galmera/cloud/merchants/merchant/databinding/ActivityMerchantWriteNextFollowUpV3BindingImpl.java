/*
 * Binds an activity layout made of a CoordinatorLayout root, an included follow-up content layout
 * and one TextView, with no variables of its own. Its lifecycle calls reach the included content
 * binding: invalidateAll and setLifecycleOwner pass through, hasPendingBindings also asks the
 * child, and executeBindings only runs the child's pending bindings. Dirty bit 0x2 means a full
 * rebind, and 0x1 means the included binding reported a whole-object change.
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
import androidx.lifecycle.LifecycleOwner;

import com.galmera.cloud.merchants.merchant.BR;
import com.galmera.cloud.merchants.merchant.R;

public class ActivityMerchantWriteNextFollowUpV3BindingImpl extends ActivityMerchantWriteNextFollowUpV3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots in all: the include hangs under the root view in slot 0 and takes slot 1,
        // using the content_merchant_write_follow_up_v3 layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"content_merchant_write_next_follow_up_v3"}, new int[]{1}, new int[]{R.layout.content_merchant_write_next_follow_up_v3});
        sViewsWithIds = new SparseIntArray();
        // The release TextView has an id but no expressions, so it is found by id and stored in
        // slot 2.
        sViewsWithIds.put(R.id.mReleaseTv, 2);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * binding pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityMerchantWriteNextFollowUpV3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMerchantWriteNextFollowUpV3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 watches the included content binding, which onFieldChange
        // handles as case 0.
        super(bindingComponent, root, 1
                , (ContentMerchantWriteNextFollowUpV3Binding) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (TextView) bindings[2]
        );
        setContainedBinding(this.mMerchantWriteFollowUpContent);
        this.mMerchantWriteFollowUpRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind here also refreshes the included layout.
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
        // Pending work in the included layout counts as pending here even when this binding's own
        // flags are zero.
        if (mMerchantWriteFollowUpContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mMerchantWriteFollowUpContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMMerchantWriteFollowUpContent((ContentMerchantWriteNextFollowUpV3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMMerchantWriteFollowUpContent(ContentMerchantWriteNextFollowUpV3Binding MMerchantWriteFollowUpContent, int fieldId) {
        // Only a whole-object notification (BR._all) sets bit 0x1; any other property id is
        // ignored and returns false.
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
            mDirtyFlags = 0;
        }
        // Nothing is bound directly here, so the only work is running the included binding's
        // pending bindings.
        executeBindingsOn(mMerchantWriteFollowUpContent);
    }
}
