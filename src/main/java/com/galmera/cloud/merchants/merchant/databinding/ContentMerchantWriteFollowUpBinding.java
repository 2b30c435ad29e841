/*
 * Declares the nine views and the bindable follow-up bean of the content_merchant_write_follow_up
 * layout. Subclasses pass the views in constructor order and implement setFollowUpInfo, whose
 * field also backs getFollowUpInfo. The inflate overloads inflate that layout through
 * inflateInternal, with or without a parent. The bind overloads wrap a view already inflated from
 * it, and forms without a component use the default component.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.entity.bean.MerchantWriteFollowUpBean;
import com.galmera.cloud.merchants.merchant.R;

public abstract class ContentMerchantWriteFollowUpBinding extends ViewDataBinding {
  @NonNull
  public final TextView mCustomerNameContentTv;

  @NonNull
  public final RelativeLayout mCustomerNameRl;

  @NonNull
  public final TextView mCustomerNameTitleStarTv;

  @NonNull
  public final TextView mCustomerNameTitleTv;

  @NonNull
  public final TextView mCustomerParameterIdContentTv;

  @NonNull
  public final RelativeLayout mCustomerParameterIdRl;

  @NonNull
  public final TextView mCustomerParameterIdTitleTv;

  /**
   * The follow-up record is an EditText, the only editable view here; the other content and title
   * fields are TextViews grouped under two RelativeLayouts.
   */
  @NonNull
  public final EditText mFollowUpRecordContentTv;

  @NonNull
  public final TextView mFollowUpRecordTitleTv;

  @Bindable
  protected MerchantWriteFollowUpBean mFollowUpInfo;

  /**
   * Each view is assigned once to a final field, so the view references cannot change after
   * construction.
   */
  protected ContentMerchantWriteFollowUpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView mCustomerNameContentTv, RelativeLayout mCustomerNameRl,
      TextView mCustomerNameTitleStarTv, TextView mCustomerNameTitleTv,
      TextView mCustomerParameterIdContentTv, RelativeLayout mCustomerParameterIdRl,
      TextView mCustomerParameterIdTitleTv, EditText mFollowUpRecordContentTv,
      TextView mFollowUpRecordTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCustomerNameContentTv = mCustomerNameContentTv;
    this.mCustomerNameRl = mCustomerNameRl;
    this.mCustomerNameTitleStarTv = mCustomerNameTitleStarTv;
    this.mCustomerNameTitleTv = mCustomerNameTitleTv;
    this.mCustomerParameterIdContentTv = mCustomerParameterIdContentTv;
    this.mCustomerParameterIdRl = mCustomerParameterIdRl;
    this.mCustomerParameterIdTitleTv = mCustomerParameterIdTitleTv;
    this.mFollowUpRecordContentTv = mFollowUpRecordContentTv;
    this.mFollowUpRecordTitleTv = mFollowUpRecordTitleTv;
  }

  /**
   * Implementations decide whether setting the bean also registers it for changes and schedules a
   * rebind.
   */
  public abstract void setFollowUpInfo(@Nullable MerchantWriteFollowUpBean followUpInfo);

  @Nullable
  public MerchantWriteFollowUpBean getFollowUpInfo() {
    return mFollowUpInfo;
  }

  @NonNull
  public static ContentMerchantWriteFollowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is true the inflated root is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentMerchantWriteFollowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentMerchantWriteFollowUpBinding>inflateInternal(inflater, R.layout.content_merchant_write_follow_up, root, attachToRoot, component);
  }

  @NonNull
  public static ContentMerchantWriteFollowUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentMerchantWriteFollowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view.
    return ViewDataBinding.<ContentMerchantWriteFollowUpBinding>inflateInternal(inflater, R.layout.content_merchant_write_follow_up, null, false, component);
  }

  public static ContentMerchantWriteFollowUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentMerchantWriteFollowUpBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for this view; the view must come from
    // content_merchant_write_follow_up.
    return (ContentMerchantWriteFollowUpBinding)bind(component, view, R.layout.content_merchant_write_follow_up);
  }
}
