/*
 * Base binding type for the business-style card layout, holding the views the layout exposes and
 * the BusinessCardBean they render. Callers get an instance from inflate or bind, which run the
 * layout through the data-binding runtime and cast the result. For this layout,
 * DataBinderMapperImpl supplies LayoutBusinessCardStyleBusinessBindingImpl. Data is assigned
 * through the abstract setCardDetail, which the subclass implements to record the bean and
 * schedule a rebind, and getCardDetail reads back the same field.
 */
package com.galmera.cloud.merchants.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.user.R;
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean;
import com.galmera.cloud.ui.image.NiceImageView;

public abstract class LayoutBusinessCardStyleBusinessBinding extends ViewDataBinding {
  public final ConstraintLayout llCardInfo;

  public final ImageView mHeadIconBottomCameraIv;

  public final ImageView mHeadIconBottomDarkIv;

  public final NiceImageView mImageFigure;

  public final ConstraintLayout mLayoutHeader;

  public final TextView mTextCardAddress;

  public final TextView mTextCardEmail;

  public final TextView mTextCardPhone;

  public final TextView mTextCardWechat;

  public final TextView mTextCompanyName;

  public final TextView mTextName;

  public final TextView mTextPosition;

  public final View mViewBaseline;

  @Bindable
  protected BusinessCardBean mCardDetail;

  /**
   * The subclass passes views pulled out of its bindings array by index, in this parameter order,
   * and 0 for _localFieldCount.
   */
  protected LayoutBusinessCardStyleBusinessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout llCardInfo, ImageView mHeadIconBottomCameraIv,
      ImageView mHeadIconBottomDarkIv, NiceImageView mImageFigure, ConstraintLayout mLayoutHeader,
      TextView mTextCardAddress, TextView mTextCardEmail, TextView mTextCardPhone,
      TextView mTextCardWechat, TextView mTextCompanyName, TextView mTextName, TextView mTextPosition,
      View mViewBaseline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCardInfo = llCardInfo;
    this.mHeadIconBottomCameraIv = mHeadIconBottomCameraIv;
    this.mHeadIconBottomDarkIv = mHeadIconBottomDarkIv;
    this.mImageFigure = mImageFigure;
    this.mLayoutHeader = mLayoutHeader;
    this.mTextCardAddress = mTextCardAddress;
    this.mTextCardEmail = mTextCardEmail;
    this.mTextCardPhone = mTextCardPhone;
    this.mTextCardWechat = mTextCardWechat;
    this.mTextCompanyName = mTextCompanyName;
    this.mTextName = mTextName;
    this.mTextPosition = mTextPosition;
    this.mViewBaseline = mViewBaseline;
  }

  public abstract void setCardDetail(@Nullable BusinessCardBean cardDetail);

  @Nullable
  public BusinessCardBean getCardDetail() {
    return mCardDetail;
  }

  @NonNull
  public static LayoutBusinessCardStyleBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the four-argument form does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBusinessCardStyleBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the business layout and builds the binding through the registered
    // mappers; the cast holds because the mapper returns the business Impl for this layout's tag.
    return (LayoutBusinessCardStyleBusinessBinding)ViewDataBinding.<LayoutBusinessCardStyleBusinessBinding>inflateInternal(inflater, R.layout.layout_business_card_style_business, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBusinessCardStyleBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBusinessCardStyleBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new view is returned detached for the caller
    // to add.
    return (LayoutBusinessCardStyleBusinessBinding)ViewDataBinding.<LayoutBusinessCardStyleBusinessBinding>inflateInternal(inflater, R.layout.layout_business_card_style_business, null, false, component);
  }

  @NonNull
  public static LayoutBusinessCardStyleBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBusinessCardStyleBusinessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the mapper throws if the view has no tag or has a tag other
    // than the business layout's _0 tag.
    return (LayoutBusinessCardStyleBusinessBinding)bind(component, view, R.layout.layout_business_card_style_business);
  }
}
