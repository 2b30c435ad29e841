/*
 * Declares the typed binding for activity_merchant_write_follow_up_v3, a layout with no bindable
 * variable. The root CoordinatorLayout, the release TextView and the included
 * ContentMerchantWriteFollowUpV3Binding are public final fields. The subclass finds these views
 * and hands them to the protected constructor. The static inflate and bind methods pass the layout
 * id to ViewDataBinding, taking the default component when none is given.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.merchant.R;

public abstract class ActivityMerchantWriteFollowUpV3Binding extends ViewDataBinding {
    /**
     * Views of the included content layout are reached through this nested binding.
     */
    @NonNull
    public final ContentMerchantWriteFollowUpV3Binding mMerchantWriteFollowUpContent;

    @NonNull
    public final CoordinatorLayout mMerchantWriteFollowUpRoot;

    @NonNull
    public final TextView mReleaseTv;

    /**
     * The field values are supplied once here and never reassigned.
     */
    protected ActivityMerchantWriteFollowUpV3Binding(Object _bindingComponent, View _root,
        int _localFieldCount, ContentMerchantWriteFollowUpV3Binding mMerchantWriteFollowUpContent,
        CoordinatorLayout mMerchantWriteFollowUpRoot, TextView mReleaseTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mMerchantWriteFollowUpContent = mMerchantWriteFollowUpContent;
        this.mMerchantWriteFollowUpRoot = mMerchantWriteFollowUpRoot;
        this.mReleaseTv = mReleaseTv;
    }

    /**
     * Passing attachToRoot true also adds the inflated tree to root.
     */
    @NonNull
    public static ActivityMerchantWriteFollowUpV3Binding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantWriteFollowUpV3Binding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityMerchantWriteFollowUpV3Binding>inflateInternal(inflater, R.layout.activity_merchant_write_follow_up_v3, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMerchantWriteFollowUpV3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantWriteFollowUpV3Binding inflate(LayoutInflater inflater,
        Object component) {
        // With a null parent and no attachment, the tree comes back detached.
        return ViewDataBinding.<ActivityMerchantWriteFollowUpV3Binding>inflateInternal(inflater, R.layout.activity_merchant_write_follow_up_v3, null, false, component);
    }

    public static ActivityMerchantWriteFollowUpV3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantWriteFollowUpV3Binding bind(@NonNull View view, Object component) {
        // The view must be inflated from activity_merchant_write_follow_up_v3; the result is cast
        // to this type.
        return (ActivityMerchantWriteFollowUpV3Binding)bind(component, view, R.layout.activity_merchant_write_follow_up_v3);
    }
}
