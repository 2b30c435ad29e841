/*
 * Declares the abstract binding for the write-next-follow-up layout, exposing its customer-name
 * input and root LinearLayout as final fields. All the static inflate and bind overloads resolve
 * to ViewDataBinding using the layout content_merchant_write_next_follow_up_v3. The overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.merchant.R;
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView;

public abstract class ContentMerchantWriteNextFollowUpV3Binding extends ViewDataBinding {
  @NonNull
  public final YDInputEditTextView mCustomerNameContentTv;

  @NonNull
  public final LinearLayout mWriteNextFollowUpRootLl;

  /**
   * Subclasses supply the views found in the inflated layout, and this constructor stores them
   * unchanged.
   */
  protected ContentMerchantWriteNextFollowUpV3Binding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, YDInputEditTextView mCustomerNameContentTv,
      LinearLayout mWriteNextFollowUpRootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCustomerNameContentTv = mCustomerNameContentTv;
    this.mWriteNextFollowUpRootLl = mWriteNextFollowUpRootLl;
  }

  @NonNull
  public static ContentMerchantWriteNextFollowUpV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentMerchantWriteNextFollowUpV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<ContentMerchantWriteNextFollowUpV3Binding>inflateInternal(inflater, R.layout.content_merchant_write_next_follow_up_v3, root, attachToRoot, component);
  }

  @NonNull
  public static ContentMerchantWriteNextFollowUpV3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentMerchantWriteNextFollowUpV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ContentMerchantWriteNextFollowUpV3Binding>inflateInternal(inflater, R.layout.content_merchant_write_next_follow_up_v3, null, false, component);
  }

  public static ContentMerchantWriteNextFollowUpV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentMerchantWriteNextFollowUpV3Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view and casts the result to this type. The view must come from
    // this layout.
    return (ContentMerchantWriteNextFollowUpV3Binding)bind(component, view, R.layout.content_merchant_write_next_follow_up_v3);
  }
}
