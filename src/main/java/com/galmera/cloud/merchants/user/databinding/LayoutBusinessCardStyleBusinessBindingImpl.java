/*
 * Renders one BusinessCardBean into the business-style card views. setCardDetail and invalidateAll
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the object's lock, reads every bean property, derives text and visibility for each row,
 * and writes them to the views outside the lock. Bit 0x1 marks a new bean and 0x2 a full
 * invalidation; higher bits are set during a pass to record which side each condition took. Only
 * the address rule depends on a second bean property, reachMaxLimit.
 */
package com.galmera.cloud.merchants.user.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmera.cloud.merchants.user.BR;
import com.galmera.cloud.merchants.user.R;
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean;
import com.galmera.cloud.merchants.user.view.helper.FormatUtil;

public class LayoutBusinessCardStyleBusinessBindingImpl extends LayoutBusinessCardStyleBusinessBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have ids but no expressions are placed at slots 10 to 12 of the 13-slot bindings
    // array, after the ten tagged views at slots 0 to 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_card_info, 10);
    sViewsWithIds.put(R.id.mImageFigure, 11);
    sViewsWithIds.put(R.id.mViewBaseline, 12);
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll immediately replaces it with
   * 0x2.
   */
  private long mDirtyFlags = -1L;

  public LayoutBusinessCardStyleBusinessBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root and fills 13 slots; the private constructor below picks views out of
    // them by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private LayoutBusinessCardStyleBusinessBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from parameter order: for example, slot 2 is the camera icon, slot 1 the
    // dark icon, slot 0 the header root and slot 9 the address text.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (com.galmera.cloud.ui.image.NiceImageView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[12]
        );
    // Clears the tags mapBindings used to locate the bound views; setRootTag then records this
    // binding on root.
    this.mHeadIconBottomCameraIv.setTag(null);
    this.mHeadIconBottomDarkIv.setTag(null);
    this.mLayoutHeader.setTag(null);
    this.mTextCardAddress.setTag(null);
    this.mTextCardEmail.setTag(null);
    this.mTextCardPhone.setTag(null);
    this.mTextCardWechat.setTag(null);
    this.mTextCompanyName.setTag(null);
    this.mTextName.setTag(null);
    this.mTextPosition.setTag(null);
    setRootTag(root);
    // Forces the first executeBindings to fill every view, even if no bean is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, since a full rebind already covers any bit pending before it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first pass, and again after each setCardDetail until its
      // pass runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.cardDetail is accepted; any other id returns false and changes nothing, while a
    // value that is not a BusinessCardBean fails the cast with ClassCastException.
    if (BR.cardDetail == variableId) {
      setCardDetail((com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCardDetail(@Nullable BusinessCardBean CardDetail) {
    // Stores the field before raising bit 0x1, then notifies cardDetail observers and schedules
    // executeBindings; a null bean is allowed and hides every optional row.
    this.mCardDetail = CardDetail;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.cardDetail);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never trigger a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking the bits and zeroing them under the lock means a setCardDetail that arrives mid-pass
    // raises fresh bits and gets its own pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once so the whole pass works from one bean even if setCardDetail runs meanwhile.
    BusinessCardBean cardDetail = mCardDetail;
    java.lang.String cardDetailEmail = null;
    java.lang.String cardDetailWechat = null;
    java.lang.String cardDetailName = null;
    java.lang.String cardDetailTitle = null;
    java.lang.String cardDetailCompanyName = null;
    java.lang.String cardDetailImg = null;
    java.lang.String cardDetailPhone = null;
    java.lang.String cardDetailAddress = null;
    java.lang.Integer cardDetailEmailShow = null;
    java.lang.Integer cardDetailAddressShow = null;
    java.lang.Integer cardDetailWechatShow = null;
    java.lang.Integer cardDetailTitleShow = null;
    java.lang.Integer cardDetailCompanyShow = null;
    java.lang.Integer cardDetailPhoneShow = null;
    boolean cardDetailEmailShowInt1 = false;
    boolean cardDetailAddressShowInt1 = false;
    boolean cardDetailWechatShowInt1 = false;
    boolean cardDetailTitleShowInt1 = false;
    boolean cardDetailCompanyShowInt1 = false;
    boolean cardDetailPhoneShowInt1 = false;
    boolean isCardDetailImgEmpty = false;
    boolean cardDetailReachMaxLimit = false;
    boolean cardDetailAddressShowInt1CardDetailReachMaxLimitFalse = false;
    java.lang.String formatUtilFormatPhoneCardDetailPhone = null;
    java.lang.String mTextCardPhoneAndroidStringPlus86FormatPhone = null;
    int cardDetailEmailShowInt1ViewVISIBLEViewGONE = 0;
    int cardDetailWechatShowInt1ViewVISIBLEViewGONE = 0;
    int cardDetailTitleShowInt1ViewVISIBLEViewINVISIBLE = 0;
    int cardDetailCompanyShowInt1ViewVISIBLEViewINVISIBLE = 0;
    int cardDetailPhoneShowInt1ViewVISIBLEViewGONE = 0;
    int isCardDetailImgEmptyViewVISIBLEViewGONE = 0;
    int cardDetailAddressVisibility = 0;

    // 0x3 covers both bit 0x1 and bit 0x2, so a new bean or a full invalidation recomputes every
    // derived value; a pass with neither bit leaves all views as they were.
    if ((dirtyFlags & 0x3L) != 0) {

        // With a null bean every property stays null. safeUnbox later turns each null show flag
        // into 0, so every == 1 test fails, while TextUtils.isEmpty(null) is true and the header
        // icons show.
        if (cardDetail != null) {
            // read cardDetail.emailShow
            cardDetailEmailShow = cardDetail.getEmailShow();
            // read cardDetail.addressShow
            cardDetailAddressShow = cardDetail.getAddressShow();
            // read cardDetail.wechatShow
            cardDetailWechatShow = cardDetail.getWechatShow();
            // read cardDetail.titleShow
            cardDetailTitleShow = cardDetail.getTitleShow();
            // read cardDetail.name
            cardDetailName = cardDetail.getName();
            // read cardDetail.companyShow
            cardDetailCompanyShow = cardDetail.getCompanyShow();
            // read cardDetail.email
            cardDetailEmail = cardDetail.getEmail();
            // read cardDetail.title
            cardDetailTitle = cardDetail.getTitle();
            // read cardDetail.img
            cardDetailImg = cardDetail.getImg();
            // read cardDetail.phoneShow
            cardDetailPhoneShow = cardDetail.getPhoneShow();
            // read cardDetail.address
            cardDetailAddress = cardDetail.getAddress();
            // read cardDetail.phone
            cardDetailPhone = cardDetail.getPhone();
            // read cardDetail.wechat
            cardDetailWechat = cardDetail.getWechat();
            // read cardDetail.companyName
            cardDetailCompanyName = cardDetail.getCompanyName();
        }

        // read TextUtils.isEmpty(cardDetail.img)
        isCardDetailImgEmpty = TextUtils.isEmpty(cardDetailImg);
        // read FormatUtil.formatPhone(cardDetail.phone)
        formatUtilFormatPhoneCardDetailPhone = FormatUtil.formatPhone(cardDetailPhone);
    if((dirtyFlags & 0x3L) != 0) {
        if(isCardDetailImgEmpty) {
                dirtyFlags |= 0x200L;
        }
        else {
                dirtyFlags |= 0x100L;
        }
    }

        // read ViewDataBinding.safeUnbox(cardDetail.emailShow) == 1
        cardDetailEmailShowInt1 = (ViewDataBinding.safeUnbox(cardDetailEmailShow)) == (1);
        // read ViewDataBinding.safeUnbox(cardDetail.addressShow) == 1
        cardDetailAddressShowInt1 = (ViewDataBinding.safeUnbox(cardDetailAddressShow)) == (1);
        // read ViewDataBinding.safeUnbox(cardDetail.wechatShow) == 1
        cardDetailWechatShowInt1 = (ViewDataBinding.safeUnbox(cardDetailWechatShow)) == (1);
        // read ViewDataBinding.safeUnbox(cardDetail.titleShow) == 1
        cardDetailTitleShowInt1 = (ViewDataBinding.safeUnbox(cardDetailTitleShow)) == (1);
        // read ViewDataBinding.safeUnbox(cardDetail.companyShow) == 1
        cardDetailCompanyShowInt1 = (ViewDataBinding.safeUnbox(cardDetailCompanyShow)) == (1);
        // read (TextUtils.isEmpty(cardDetail.img)) ? (View.VISIBLE) : (View.GONE)
        isCardDetailImgEmptyViewVISIBLEViewGONE = ((isCardDetailImgEmpty) ? (View.VISIBLE) : (View.GONE));
        // read ViewDataBinding.safeUnbox(cardDetail.phoneShow) == 1
        cardDetailPhoneShowInt1 = (ViewDataBinding.safeUnbox(cardDetailPhoneShow)) == (1);
        // read getString(R.string.plus_86) + (FormatUtil.formatPhone(cardDetail.phone))
        mTextCardPhoneAndroidStringPlus86FormatPhone = mTextCardPhone.getResources().getString(R.string.plus_86) + (formatUtilFormatPhoneCardDetailPhone);
    // Each show flag follows the same rule: for example, emailShow 1 gives VISIBLE and bit 0x8,
    // while 0, 2 or null gives GONE and bit 0x4.
    if((dirtyFlags & 0x3L) != 0) {
        if(cardDetailEmailShowInt1) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
    }
    if((dirtyFlags & 0x3L) != 0) {
        if(cardDetailAddressShowInt1) {
                dirtyFlags |= 0x800L;
        }
        else {
                dirtyFlags |= 0x400L;
        }
    }
    if((dirtyFlags & 0x3L) != 0) {
        if(cardDetailWechatShowInt1) {
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
    }
    if((dirtyFlags & 0x3L) != 0) {
        if(cardDetailTitleShowInt1) {
                dirtyFlags |= 0x2000L;
        }
        else {
                dirtyFlags |= 0x1000L;
        }
    }
    if((dirtyFlags & 0x3L) != 0) {
        if(cardDetailCompanyShowInt1) {
                dirtyFlags |= 0x20000L;
        }
        else {
                dirtyFlags |= 0x10000L;
        }
    }
    if((dirtyFlags & 0x3L) != 0) {
        if(cardDetailPhoneShowInt1) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
    }

        // read (cardDetail.emailShow == 1) ? (View.VISIBLE) : (View.GONE)
        cardDetailEmailShowInt1ViewVISIBLEViewGONE = ((cardDetailEmailShowInt1) ? (View.VISIBLE) : (View.GONE));
        // read (cardDetail.wechatShow == 1) ? (View.VISIBLE) : (View.GONE)
        cardDetailWechatShowInt1ViewVISIBLEViewGONE = ((cardDetailWechatShowInt1) ? (View.VISIBLE) : (View.GONE));
        // read (cardDetail.titleShow == 1) ? (View.VISIBLE) : (View.INVISIBLE)
        cardDetailTitleShowInt1ViewVISIBLEViewINVISIBLE = ((cardDetailTitleShowInt1) ? (View.VISIBLE) : (View.INVISIBLE));
        // read (cardDetail.companyShow == 1) ? (View.VISIBLE) : (View.INVISIBLE)
        cardDetailCompanyShowInt1ViewVISIBLEViewINVISIBLE = ((cardDetailCompanyShowInt1) ? (View.VISIBLE) : (View.INVISIBLE));
        // read (cardDetail.phoneShow == 1) ? (View.VISIBLE) : (View.GONE)
        cardDetailPhoneShowInt1ViewVISIBLEViewGONE = ((cardDetailPhoneShowInt1) ? (View.VISIBLE) : (View.GONE));
    }
    // Bit 0x800 is raised in this pass only when addressShow is 1, so reachMaxLimit is read only
    // then and otherwise stays false.
    if ((dirtyFlags & 0x800L) != 0) {

                if (cardDetail != null) {
                    // read cardDetail.reachMaxLimit
                    cardDetailReachMaxLimit = cardDetail.isReachMaxLimit();
                }
    }

    if ((dirtyFlags & 0x3L) != 0) {

        // the address is only shown when enabled and the card has not reached its limit
        cardDetailAddressShowInt1CardDetailReachMaxLimitFalse = ((cardDetailAddressShowInt1) ? (!cardDetailReachMaxLimit) : (false));
    if((dirtyFlags & 0x3L) != 0) {
        if(cardDetailAddressShowInt1CardDetailReachMaxLimitFalse) {
                dirtyFlags |= 0x8000L;
        }
        else {
                dirtyFlags |= 0x4000L;
        }
    }

        // Example: addressShow 1 with reachMaxLimit false gives VISIBLE; addressShow 1 with
        // reachMaxLimit true, or addressShow 0, gives GONE.
        cardDetailAddressVisibility = ((cardDetailAddressShowInt1CardDetailReachMaxLimitFalse) ? (View.VISIBLE) : (View.GONE));
    }

    if ((dirtyFlags & 0x3L) != 0) {

        // Both header icons share one visibility, VISIBLE when img is null or empty and GONE
        // otherwise; mImageFigure itself is not bound here.
        this.mHeadIconBottomCameraIv.setVisibility(isCardDetailImgEmptyViewVISIBLEViewGONE);
        this.mHeadIconBottomDarkIv.setVisibility(isCardDetailImgEmptyViewVISIBLEViewGONE);
        this.mTextCardAddress.setVisibility(cardDetailAddressVisibility);
        // The address text is written even when its row is hidden, so the view holds the current
        // bean's value.
        TextViewBindingAdapter.setText(this.mTextCardAddress, cardDetailAddress);
        this.mTextCardEmail.setVisibility(cardDetailEmailShowInt1ViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.mTextCardEmail, cardDetailEmail);
        this.mTextCardPhone.setVisibility(cardDetailPhoneShowInt1ViewVISIBLEViewGONE);
        // Phone text is the plus_86 string resource followed by FormatUtil.formatPhone of the
        // phone, which receives null when the bean is null.
        TextViewBindingAdapter.setText(this.mTextCardPhone, mTextCardPhoneAndroidStringPlus86FormatPhone);
        this.mTextCardWechat.setVisibility(cardDetailWechatShowInt1ViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.mTextCardWechat, cardDetailWechat);
        TextViewBindingAdapter.setText(this.mTextCompanyName, cardDetailCompanyName);
        // Company and title fall back to INVISIBLE and keep their space, whereas the contact rows
        // use GONE and collapse.
        this.mTextCompanyName.setVisibility(cardDetailCompanyShowInt1ViewVISIBLEViewINVISIBLE);
        // Name has no show flag and is always written.
        TextViewBindingAdapter.setText(this.mTextName, cardDetailName);
        TextViewBindingAdapter.setText(this.mTextPosition, cardDetailTitle);
        this.mTextPosition.setVisibility(cardDetailTitleShowInt1ViewVISIBLEViewINVISIBLE);
      }
  }
}
