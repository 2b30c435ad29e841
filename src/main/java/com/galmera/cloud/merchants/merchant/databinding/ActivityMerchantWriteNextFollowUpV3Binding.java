/*
 * Declares the typed binding for activity_merchant_write_next_follow_up_v3, shaped like the v3
 * write follow-up binding but holding a ContentMerchantWriteNextFollowUpV3Binding for its included
 * content. The root CoordinatorLayout, the release TextView and the nested binding are public
 * final fields set once by the protected constructor. The layout has no bindable variable. Every
 * static factory passes this layout id to ViewDataBinding, using the default component unless one
 * is supplied.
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

public abstract class ActivityMerchantWriteNextFollowUpV3Binding extends ViewDataBinding {
    /**
     * Gives access to the views of the included next-follow-up content.
     */
    @NonNull
    public final ContentMerchantWriteNextFollowUpV3Binding mMerchantWriteFollowUpContent;

    @NonNull
    public final CoordinatorLayout mMerchantWriteFollowUpRoot;

    @NonNull
    public final TextView mReleaseTv;

    /**
     * The subclass locates the views and passes them here; the fields are never reassigned.
     */
    protected ActivityMerchantWriteNextFollowUpV3Binding(Object _bindingComponent, View _root,
        int _localFieldCount, ContentMerchantWriteNextFollowUpV3Binding mMerchantWriteFollowUpContent,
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
    public static ActivityMerchantWriteNextFollowUpV3Binding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantWriteNextFollowUpV3Binding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityMerchantWriteNextFollowUpV3Binding>inflateInternal(inflater, R.layout.activity_merchant_write_next_follow_up_v3, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMerchantWriteNextFollowUpV3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantWriteNextFollowUpV3Binding inflate(LayoutInflater inflater,
        Object component) {
        // Returns a detached tree, with no parent and no attachment.
        return ViewDataBinding.<ActivityMerchantWriteNextFollowUpV3Binding>inflateInternal(inflater, R.layout.activity_merchant_write_next_follow_up_v3, null, false, component);
    }

    public static ActivityMerchantWriteNextFollowUpV3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantWriteNextFollowUpV3Binding bind(@NonNull View view,
        Object component) {
        // The view must be inflated from activity_merchant_write_next_follow_up_v3; the result is
        // cast to this type.
        return (ActivityMerchantWriteNextFollowUpV3Binding)bind(component, view, R.layout.activity_merchant_write_next_follow_up_v3);
    }
}
