/*
 * Declares the typed binding for activity_merchant_write_follow_up. It exposes the root
 * CoordinatorLayout, the save TextView and the binding of the included content layout as final
 * fields, plus one bindable MerchantWriteFollowUpBean. The subclass resolves these views from the
 * inflated tree and passes them to the protected constructor. The static inflate and bind methods
 * route through ViewDataBinding with this layout id, using the default component unless one is
 * supplied.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.entity.bean.MerchantWriteFollowUpBean;
import com.galmera.cloud.merchants.merchant.R;

public abstract class ActivityMerchantWriteFollowUpBinding extends ViewDataBinding {
    /**
     * Binding of the included content layout; its views are reached through it rather than
     * directly.
     */
    @NonNull
    public final ContentMerchantWriteFollowUpBinding mMerchantWriteFollowUpContent;

    @NonNull
    public final CoordinatorLayout mMerchantWriteFollowUpRoot;

    @NonNull
    public final TextView mSaveFlowUpTv;

    /**
     * Set only through the subclass's setFollowUpInfo; getFollowUpInfo returns whatever was last
     * stored, which is null at first.
     */
    @Bindable
    protected MerchantWriteFollowUpBean mFollowUpInfo;

    /**
     * Receives views the subclass has already located, so the public fields are fixed after
     * construction.
     */
    protected ActivityMerchantWriteFollowUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ContentMerchantWriteFollowUpBinding mMerchantWriteFollowUpContent,
        CoordinatorLayout mMerchantWriteFollowUpRoot, TextView mSaveFlowUpTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mMerchantWriteFollowUpContent = mMerchantWriteFollowUpContent;
        this.mMerchantWriteFollowUpRoot = mMerchantWriteFollowUpRoot;
        this.mSaveFlowUpTv = mSaveFlowUpTv;
    }

    public abstract void setFollowUpInfo(MerchantWriteFollowUpBean FollowUpInfo);

    public MerchantWriteFollowUpBean getFollowUpInfo() {
        return mFollowUpInfo;
    }

    /**
     * Passing attachToRoot true adds the inflated views to root as well as returning the binding.
     */
    @NonNull
    public static ActivityMerchantWriteFollowUpBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantWriteFollowUpBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityMerchantWriteFollowUpBinding>inflateInternal(inflater, R.layout.activity_merchant_write_follow_up, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMerchantWriteFollowUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantWriteFollowUpBinding inflate(LayoutInflater inflater,
        Object component) {
        // No parent and no attachment, so the inflated tree is returned detached.
        return ViewDataBinding.<ActivityMerchantWriteFollowUpBinding>inflateInternal(inflater, R.layout.activity_merchant_write_follow_up, null, false, component);
    }

    public static ActivityMerchantWriteFollowUpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from activity_merchant_write_follow_up; the result is cast to this type.
     */
    @Deprecated
    public static ActivityMerchantWriteFollowUpBinding bind(@NonNull View view, Object component) {
        return (ActivityMerchantWriteFollowUpBinding)bind(component, view, R.layout.activity_merchant_write_follow_up);
    }
}
