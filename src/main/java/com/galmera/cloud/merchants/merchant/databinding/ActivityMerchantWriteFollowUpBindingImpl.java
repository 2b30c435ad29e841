/*
 * Concrete binding for the write follow-up screen, built from four binding slots: a root
 * CoordinatorLayout, an untagged RelativeLayout, the save TextView and an included content
 * binding. followUpInfo is only stored and executeBindings reads no variable, so each pass clears
 * the flags and just runs the included content binding. onFieldChange sends change callbacks for
 * local fields 0 and 1 to handlers that set bits 0x1 and 0x2 on a BR._all notification.
 * invalidateAll, hasPendingBindings and setLifecycleOwner cascade to the included binding.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.merchant.BR;

public class ActivityMerchantWriteFollowUpBindingImpl extends ActivityMerchantWriteFollowUpBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the RelativeLayout, 2 the included content binding and 3
        // the save TextView.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include hangs under slot 0 and its binding lands in slot 2, which becomes the first
        // extra constructor argument.
        sIncludes.setIncludes(0, 
            new String[] {"content_merchant_write_follow_up"},
            new int[] {2},
            new int[] {com.galmera.cloud.merchants.merchant.R.layout.content_merchant_write_follow_up});
        sViewsWithIds = new SparseIntArray();
        // mSaveFlowUpTv carries no binding tag, so it is captured by its id into slot 3.
        sViewsWithIds.put(com.galmera.cloud.merchants.merchant.R.id.mSaveFlowUpTv, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout contentLayout;

    public ActivityMerchantWriteFollowUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMerchantWriteFollowUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.galmera.cloud.merchants.merchant.databinding.ContentMerchantWriteFollowUpBinding) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        setContainedBinding(this.mMerchantWriteFollowUpContent);
        this.mMerchantWriteFollowUpRoot.setTag(null);
        // Slot 1 is kept privately, since the base class has no public field for it.
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2, which is outside the two mapped flags; it still keeps
                // hasPendingBindings true until the next pass.
                mDirtyFlags = 0x4L;
        }
        mMerchantWriteFollowUpContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts.
        if (mMerchantWriteFollowUpContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and leave state unchanged.
        if (BR.followUpInfo == variableId) {
            setFollowUpInfo((com.galmera.cloud.merchants.entity.bean.MerchantWriteFollowUpBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFollowUpInfo(@Nullable com.galmera.cloud.merchants.entity.bean.MerchantWriteFollowUpBean FollowUpInfo) {
        // Stores the reference only, with no dirty bit, notification or rebind request;
        // executeBindings never reads it, so the screen does not change on this call.
        this.mFollowUpInfo = FollowUpInfo;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mMerchantWriteFollowUpContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Index 0 is the content binding and index 1 the follow-up bean; any other index
            // returns false.
            case 0 :
                return onChangeMMerchantWriteFollowUpContent((com.galmera.cloud.merchants.merchant.databinding.ContentMerchantWriteFollowUpBinding) object, fieldId);
            case 1 :
                return onChangeFollowUpInfo((com.galmera.cloud.merchants.entity.bean.MerchantWriteFollowUpBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMMerchantWriteFollowUpContent(com.galmera.cloud.merchants.merchant.databinding.ContentMerchantWriteFollowUpBinding MMerchantWriteFollowUpContent, int fieldId) {
        // Only a whole-object change marks the field dirty; a change to a single property returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFollowUpInfo(com.galmera.cloud.merchants.entity.bean.MerchantWriteFollowUpBean FollowUpInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, because no expression here depends on
            // them.
            mDirtyFlags = 0;
        }

        // The included binding still executes its own pending bindings on every pass.
        executeBindingsOn(mMerchantWriteFollowUpContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mMerchantWriteFollowUpContent
        flag 1 (0x2L): followUpInfo
    flag mapping end*/
}
