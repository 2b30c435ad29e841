/*
 * Declares the views and the bindable detail bean of the content_enterprise_query_detail layout: a
 * RecyclerView, a TextView and an EnterpriseQueryDetailBean that subclasses set through
 * setDetailBean. The inflate and bind overloads that take no component fill in the default
 * component and call the overload that does take one. That overload either inflates the layout
 * through inflateInternal or looks up the binding of a view that was already inflated.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean;
import com.galmera.cloud.merchants.merchant.R;

public abstract class ContentEnterpriseQueryDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView mTextAbnormalOperation;

  /**
   * Written by the subclass's setDetailBean and read back by getDetailBean.
   */
  @Bindable
  protected EnterpriseQueryDetailBean mDetailBean;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the two views arrive
   * already found in the inflated tree.
   */
  protected ContentEnterpriseQueryDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView mRecyclerView, TextView mTextAbnormalOperation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecyclerView = mRecyclerView;
    this.mTextAbnormalOperation = mTextAbnormalOperation;
  }

  public abstract void setDetailBean(@Nullable EnterpriseQueryDetailBean detailBean);

  @Nullable
  public EnterpriseQueryDetailBean getDetailBean() {
    return mDetailBean;
  }

  @NonNull
  public static ContentEnterpriseQueryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentEnterpriseQueryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, which may be null.
    return ViewDataBinding.<ContentEnterpriseQueryDetailBinding>inflateInternal(inflater, R.layout.content_enterprise_query_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ContentEnterpriseQueryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentEnterpriseQueryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ContentEnterpriseQueryDetailBinding>inflateInternal(inflater, R.layout.content_enterprise_query_detail, null, false, component);
  }

  public static ContentEnterpriseQueryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentEnterpriseQueryDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from this layout and casts the binding found for it to this
    // type.
    return (ContentEnterpriseQueryDetailBinding)bind(component, view, R.layout.content_enterprise_query_detail);
  }
}
