/*
 * Declares the ten views of the content_merchant_write_follow_up_v3 layout, which the
 * next-follow-up activity binding includes in its slot 1. The layout has no bindable variables, so
 * this type only holds view references and the static factories. The inflate overloads inflate
 * that layout through inflateInternal, and the bind overloads return the binding of a view already
 * inflated from it. Overloads without a component fill in the default component.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmera.cloud.merchants.merchant.R;
import com.galmera.cloud.merchants.provider.ui.SwitchButtonView;
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView;

public abstract class ContentMerchantWriteFollowUpV3Binding extends ViewDataBinding {
  @NonNull
  public final ImageView mAdd;

  @NonNull
  public final TextView mCount;

  /**
   * The customer name, parameter id and follow-up record fields are YDInputEditTextView instances
   * rather than plain TextViews.
   */
  @NonNull
  public final YDInputEditTextView mCustomerNameContentTv;

  @NonNull
  public final YDInputEditTextView mCustomerParameterIdContentTv;

  @NonNull
  public final YDInputEditTextView mFollowUpRecordContentEt;

  @NonNull
  public final LinearLayout mLayoutSwitchButton;

  @NonNull
  public final LinearLayout mNextFollowLL;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwitchButtonView mToBeFollowUpSv;

  @NonNull
  public final LinearLayout mWriteFollowUpRootLl;

  /**
   * Subclasses pass the ten views in this fixed order, and each is stored once in a final field.
   */
  protected ContentMerchantWriteFollowUpV3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView mAdd, TextView mCount,
      YDInputEditTextView mCustomerNameContentTv,
      YDInputEditTextView mCustomerParameterIdContentTv,
      YDInputEditTextView mFollowUpRecordContentEt, LinearLayout mLayoutSwitchButton,
      LinearLayout mNextFollowLL, RecyclerView mRecyclerView, SwitchButtonView mToBeFollowUpSv,
      LinearLayout mWriteFollowUpRootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAdd = mAdd;
    this.mCount = mCount;
    this.mCustomerNameContentTv = mCustomerNameContentTv;
    this.mCustomerParameterIdContentTv = mCustomerParameterIdContentTv;
    this.mFollowUpRecordContentEt = mFollowUpRecordContentEt;
    this.mLayoutSwitchButton = mLayoutSwitchButton;
    this.mNextFollowLL = mNextFollowLL;
    this.mRecyclerView = mRecyclerView;
    this.mToBeFollowUpSv = mToBeFollowUpSv;
    this.mWriteFollowUpRootLl = mWriteFollowUpRootLl;
  }

  @NonNull
  public static ContentMerchantWriteFollowUpV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is true the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentMerchantWriteFollowUpV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentMerchantWriteFollowUpV3Binding>inflateInternal(inflater, R.layout.content_merchant_write_follow_up_v3, root, attachToRoot, component);
  }

  @NonNull
  public static ContentMerchantWriteFollowUpV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentMerchantWriteFollowUpV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller places the returned root view itself.
    return ViewDataBinding.<ContentMerchantWriteFollowUpV3Binding>inflateInternal(inflater, R.layout.content_merchant_write_follow_up_v3, null, false, component);
  }

  public static ContentMerchantWriteFollowUpV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentMerchantWriteFollowUpV3Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for the view; the view must have been inflated from
    // content_merchant_write_follow_up_v3.
    return (ContentMerchantWriteFollowUpV3Binding)bind(component, view, R.layout.content_merchant_write_follow_up_v3);
  }
}
