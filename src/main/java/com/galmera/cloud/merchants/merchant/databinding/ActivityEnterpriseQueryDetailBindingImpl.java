/*
 * Concrete binding for the enterprise query detail screen: the root CoordinatorLayout includes
 * content_enterprise_query_detail, and its one variable, detailBean, is forwarded to that included
 * binding. setDetailBean stores the bean, raises dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears the flags under the object lock and, if 0x1 or the
 * invalidate-all bit 0x2 is set, pushes the bean into the child before running the child's own
 * pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner cascade to the
 * included binding, so the two act as one unit.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.merchant.BR;

public class ActivityEnterpriseQueryDetailBindingImpl extends ActivityEnterpriseQueryDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two binding slots: index 0 is the root layout and index 1 is the included content
        // binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The include sits under slot 0 and its binding is stored in slot 1, which the private
        // constructor reads as mboundView1.
        sIncludes.setIncludes(0, 
            new String[] {"content_enterprise_query_detail"},
            new int[] {1},
            new int[] {com.galmera.cloud.merchants.merchant.R.layout.content_enterprise_query_detail});
        // No views are bound purely by id, so mapBindings gets a null map.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final com.galmera.cloud.merchants.merchant.databinding.ContentEnterpriseQueryDetailBinding mboundView1;

    public ActivityEnterpriseQueryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityEnterpriseQueryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            );
        this.mboundView1 = (com.galmera.cloud.merchants.merchant.databinding.ContentEnterpriseQueryDetailBinding) bindings[1];
        // Marks the child as nested in this binding, so its rebind requests go through this one.
        setContainedBinding(this.mboundView1);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag the layout carried for view mapping.
        this.rootLayout.setTag(null);
        // Tags the root with this binding so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit, including the all-ones start value, with the invalidate-all
                // flag; executeBindings tests 0x3, so 0x2 alone still sends the current bean, even
                // null, to the child.
                mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false without touching state.
        if (BR.detailBean == variableId) {
            setDetailBean((com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailBean(@Nullable com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean DetailBean) {
        this.mDetailBean = DetailBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable property before scheduling the rebind that copies it
        // into the child.
        notifyPropertyChanged(BR.detailBean);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and resets inside the lock, so a setDetailBean that races with
            // this pass raises a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean detailBean = mDetailBean;

        // For example, flags are 0x1 after setDetailBean and 0x2 after invalidateAll; either one
        // ANDed with 0x3 is non-zero, so the child receives the bean.
        if ((dirtyFlags & 0x3L) != 0) {
                this.mboundView1.setDetailBean(detailBean);
        }
        // Runs the child's pending bindings now, within this same pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailBean
        flag 1 (0x2L): null
    flag mapping end*/
}
