/*
 * Base binding type for the standard-style card layout. Its public final fields hold the layout's
 * views, including a LinearLayout for each contact row beside that row's TextView, and mCardDetail
 * holds the BusinessCardBean to render. inflate and bind pass
 * R.layout.layout_business_card_style_standard to the data-binding runtime. DataBinderMapperImpl
 * answers that layout with LayoutBusinessCardStyleStandardBindingImpl when the root tag is
 * layout/layout_business_card_style_standard_0. Data is assigned through the abstract
 * setCardDetail and read back with getCardDetail.
 */
package com.galmera.cloud.merchants.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.provider.ui.TextFontView;
import com.galmera.cloud.merchants.user.R;
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean;
import com.galmera.cloud.ui.image.NiceImageView;

public abstract class LayoutBusinessCardStyleStandardBinding extends ViewDataBinding {
  public final View mBaseLine;

  public final NiceImageView mImageFigure;

  public final LinearLayout mLayoutCardAddress;

  public final LinearLayout mLayoutCardEmail;

  public final LinearLayout mLayoutCardPhone;

  public final LinearLayout mLayoutCardWechat;

  public final ConstraintLayout mLayoutHeader;

  public final TextView mTextCardAddress;

  public final TextView mTextCardEmail;

  public final TextView mTextCardPhone;

  public final TextView mTextCardWechat;

  public final TextView mTextCompanyName;

  public final TextFontView mTextName;

  public final TextView mTextPlaceholder;

  public final TextView mTextPosition;

  @Bindable
  protected BusinessCardBean mCardDetail;

  /**
   * The subclass supplies each view already located, in this parameter order, plus its count of
   * observed local fields.
   */
  protected LayoutBusinessCardStyleStandardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View mBaseLine, NiceImageView mImageFigure, LinearLayout mLayoutCardAddress,
      LinearLayout mLayoutCardEmail, LinearLayout mLayoutCardPhone, LinearLayout mLayoutCardWechat,
      ConstraintLayout mLayoutHeader, TextView mTextCardAddress, TextView mTextCardEmail,
      TextView mTextCardPhone, TextView mTextCardWechat, TextView mTextCompanyName,
      TextFontView mTextName, TextView mTextPlaceholder, TextView mTextPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBaseLine = mBaseLine;
    this.mImageFigure = mImageFigure;
    this.mLayoutCardAddress = mLayoutCardAddress;
    this.mLayoutCardEmail = mLayoutCardEmail;
    this.mLayoutCardPhone = mLayoutCardPhone;
    this.mLayoutCardWechat = mLayoutCardWechat;
    this.mLayoutHeader = mLayoutHeader;
    this.mTextCardAddress = mTextCardAddress;
    this.mTextCardEmail = mTextCardEmail;
    this.mTextCardPhone = mTextCardPhone;
    this.mTextCardWechat = mTextCardWechat;
    this.mTextCompanyName = mTextCompanyName;
    this.mTextName = mTextName;
    this.mTextPlaceholder = mTextPlaceholder;
    this.mTextPosition = mTextPosition;
  }

  /**
   * Abstract, so each concrete binding decides how a new bean reaches the views.
   */
  public abstract void setCardDetail(@Nullable BusinessCardBean cardDetail);

  @Nullable
  public BusinessCardBean getCardDetail() {
    return mCardDetail;
  }

  @NonNull
  public static LayoutBusinessCardStyleStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBusinessCardStyleStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the mapper building the standard Impl for this layout; a root with
    // another tag makes the mapper throw IllegalArgumentException.
    return (LayoutBusinessCardStyleStandardBinding)ViewDataBinding.<LayoutBusinessCardStyleStandardBinding>inflateInternal(inflater, R.layout.layout_business_card_style_standard, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBusinessCardStyleStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: calls the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBusinessCardStyleStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root comes back unattached.
    return (LayoutBusinessCardStyleStandardBinding)ViewDataBinding.<LayoutBusinessCardStyleStandardBinding>inflateInternal(inflater, R.layout.layout_business_card_style_standard, null, false, component);
  }

  @NonNull
  public static LayoutBusinessCardStyleStandardBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBusinessCardStyleStandardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must carry the standard layout's _0 tag; the mapper throws RuntimeException for a
    // missing tag and IllegalArgumentException for a different one.
    return (LayoutBusinessCardStyleStandardBinding)bind(component, view, R.layout.layout_business_card_style_standard);
  }
}
