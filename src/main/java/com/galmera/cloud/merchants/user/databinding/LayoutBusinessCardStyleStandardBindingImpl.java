/*
 * Binds a BusinessCardBean to a business-card layout of fifteen views. setCardDetail stores the
 * bean and marks it dirty. executeBindings then reads the bean once and pushes text, visibility
 * and an end margin onto the views. Dirty state lives in the 64-bit mDirtyFlags, guarded by
 * synchronized(this). Bits 0x1 and 0x2 start a full pass, and higher bits record which side of
 * each condition was taken, so follow-up checks run only when needed. A contact row shows only
 * when its show flag equals 1 and its text is non-empty; the address row also needs the card to be
 * under its max limit.
 */
package com.galmera.cloud.merchants.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmera.cloud.merchants.user.BR;
import com.galmera.cloud.merchants.user.R;

public class LayoutBusinessCardStyleStandardBindingImpl extends LayoutBusinessCardStyleStandardBinding  {

    /**
     * There are no included layouts, so mapBindings has no include slots to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mBaseLine is the only view found by id rather than by tag, and it lands in slot 14 of
        // the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mBaseLine, 14);
    }

    public LayoutBusinessCardStyleStandardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 15 views, slots 0 to 14. The private
        // constructor then casts each slot to the type the superclass expects, so slot numbers and
        // casts must stay in step with the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutBusinessCardStyleStandardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding listens to. bindings[0] is the
        // root itself, cast here to ConstraintLayout.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (com.galmera.cloud.ui.image.NiceImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (com.galmera.cloud.merchants.provider.ui.TextFontView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Views found by index in mapBindings have their tags cleared once bound. mBaseLine, found
        // by id, is not in this list.
        this.mImageFigure.setTag(null);
        this.mLayoutCardAddress.setTag(null);
        this.mLayoutCardEmail.setTag(null);
        this.mLayoutCardPhone.setTag(null);
        this.mLayoutCardWechat.setTag(null);
        this.mLayoutHeader.setTag(null);
        this.mTextCardAddress.setTag(null);
        this.mTextCardEmail.setTag(null);
        this.mTextCardPhone.setTag(null);
        this.mTextCardWechat.setTag(null);
        this.mTextCompanyName.setTag(null);
        this.mTextName.setTag(null);
        this.mTextPlaceholder.setTag(null);
        this.mTextPosition.setTag(null);
        // Ties this binding to the root view, so it can be looked up again from that view.
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x2 and schedules the first pass, so the views
        // are filled even before any bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are dropped. 0x2 alone still
                // passes every (dirtyFlags & 0x3L) test, so the next pass recomputes everything
                // even with a null bean.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.cardDetail is accepted; any other id returns false without touching state. A
        // variable of another type throws ClassCastException at the cast.
        if (BR.cardDetail == variableId) {
            setCardDetail((com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardDetail(@Nullable com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean CardDetail) {
        // The reference is stored outside the lock. The 0x1 bit set below is what makes the next
        // executeBindings read it again.
        this.mCardDetail = CardDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding's cardDetail property are notified, then a rebind is scheduled
        // rather than run at once. Several setter calls before the next frame therefore collapse
        // into one pass.
        notifyPropertyChanged(BR.cardDetail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so change notifications from inside the bean are ignored. After
        // mutating the bean, call setCardDetail again or invalidateAll to refresh the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setCardDetail arriving during this
        // pass therefore sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so the whole pass works on one bean even if
        // mCardDetail is replaced meanwhile.
        com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean cardDetail = mCardDetail;
        java.lang.String cardDetailPhone = null;
        java.lang.Integer cardDetailEmailShow = null;
        java.lang.Integer cardDetailAddressShow = null;
        java.lang.Integer cardDetailWechatShow = null;
        java.lang.Integer cardDetailTitleShow = null;
        java.lang.Integer cardDetailCompanyShow = null;
        java.lang.Integer cardDetailPhoneShow = null;
        java.lang.String cardDetailImg = null;
        java.lang.String cardDetailName = null;
        java.lang.String cardDetailEmail = null;
        java.lang.String cardDetailTitle = null;
        java.lang.String cardDetailAddress = null;
        java.lang.String cardDetailWechat = null;
        java.lang.String cardDetailCompanyName = null;
        int cardDetailBottomCount = 0;
        boolean cardDetailBottomCountTwo = false;
        boolean cardDetailBottomCountOne = false;
        boolean cardDetailImgEmpty = false;
        boolean cardDetailEmailShowOne = false;
        boolean cardDetailAddressShowOne = false;
        boolean cardDetailWechatShowOne = false;
        boolean cardDetailTitleShowOne = false;
        boolean cardDetailCompanyShowOne = false;
        boolean cardDetailPhoneShowOne = false;
        boolean cardDetailPhoneNotEmpty = false;
        boolean cardDetailEmailNotEmpty = false;
        boolean cardDetailAddressNotEmpty = false;
        boolean cardDetailWechatNotEmpty = false;
        boolean cardDetailReachMaxLimit = false;
        boolean cardDetailNotReachMaxLimit = false;
        boolean showPhone = false;
        boolean showEmail = false;
        boolean showAddress = false;
        boolean showWechat = false;
        boolean showAddressLayout = false;
        java.lang.String formatUtilFormatPhoneCardDetailPhone = null;
        java.lang.String textCardPhone = null;
        float marginOneOrZero = 0f;
        float endMargin = 0f;
        int imageFigureVisibility = 0;
        int textPlaceholderVisibility = 0;
        int textPositionVisibility = 0;
        int textCompanyNameVisibility = 0;
        int layoutCardPhoneVisibility = 0;
        int layoutCardEmailVisibility = 0;
        int layoutCardWechatVisibility = 0;
        int layoutCardAddressVisibility = 0;

        // This block runs on a bean change (0x1) or a full invalidation (0x2). With a null bean
        // every getter is skipped and safeUnbox turns the null show flags into 0. All contact rows
        // and the company name then become GONE, the title INVISIBLE, and bottomCount stays 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (cardDetail != null) {
                    // read cardDetail.emailShow
                    cardDetailEmailShow = cardDetail.getEmailShow();
                    // read cardDetail.addressShow
                    cardDetailAddressShow = cardDetail.getAddressShow();
                    // read cardDetail.wechatShow
                    cardDetailWechatShow = cardDetail.getWechatShow();
                    // read cardDetail.bottomCount
                    cardDetailBottomCount = cardDetail.getBottomCount();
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


                // read safeUnbox(cardDetail.emailShow) == 1
                cardDetailEmailShowOne = androidx.databinding.ViewDataBinding.safeUnbox(cardDetailEmailShow) == 1;
                // read safeUnbox(cardDetail.addressShow) == 1
                cardDetailAddressShowOne = androidx.databinding.ViewDataBinding.safeUnbox(cardDetailAddressShow) == 1;
                // read safeUnbox(cardDetail.wechatShow) == 1
                cardDetailWechatShowOne = androidx.databinding.ViewDataBinding.safeUnbox(cardDetailWechatShow) == 1;
                // read (cardDetail.bottomCount) == (2)
                cardDetailBottomCountTwo = cardDetailBottomCount == 2;
                // read safeUnbox(cardDetail.titleShow) == 1
                cardDetailTitleShowOne = androidx.databinding.ViewDataBinding.safeUnbox(cardDetailTitleShow) == 1;
                // read safeUnbox(cardDetail.companyShow) == 1
                cardDetailCompanyShowOne = androidx.databinding.ViewDataBinding.safeUnbox(cardDetailCompanyShow) == 1;
                // read TextUtils.isEmpty(cardDetail.img)
                cardDetailImgEmpty = android.text.TextUtils.isEmpty(cardDetailImg);
                // read safeUnbox(cardDetail.phoneShow) == 1
                cardDetailPhoneShowOne = androidx.databinding.ViewDataBinding.safeUnbox(cardDetailPhoneShow) == 1;
                // read FormatUtil.formatPhone(cardDetail.phone)
                formatUtilFormatPhoneCardDetailPhone = com.galmera.cloud.merchants.user.view.helper.FormatUtil.formatPhone(cardDetailPhone);
            // Records the outcome of bottomCount == 2: 0x20 when true, 0x10 when false. Only 0x10
            // lets the bottomCount == 1 test further down run.
            if((dirtyFlags & 0x3L) != 0) {
                if(cardDetailBottomCountTwo) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // An empty or null img hides the figure as INVISIBLE, keeping its space, and shows
                // the placeholder text instead. A non-empty img does the reverse. The bits record
                // which case applied.
                if(cardDetailImgEmpty) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
                // read TextUtils.isEmpty(cardDetail.img) ? View.INVISIBLE : View.VISIBLE
                imageFigureVisibility = (cardDetailImgEmpty) ? (int)View.INVISIBLE : (int)View.VISIBLE;
                // read TextUtils.isEmpty(cardDetail.img) ? View.VISIBLE : View.INVISIBLE
                textPlaceholderVisibility = (cardDetailImgEmpty) ? (int)View.VISIBLE : (int)View.INVISIBLE;
                // read @string/plus_86 + FormatUtil.formatPhone(cardDetail.phone)
                textCardPhone = this.mTextCardPhone.getResources().getString(R.string.plus_86) + formatUtilFormatPhoneCardDetailPhone;
            // Each show flag sets either a shown bit or a hidden bit. Only the shown bits unlock
            // the emptiness checks further down, so a hidden row never inspects its text: 0x20000
            // for email, 0x200000 for address, 0x8000000 for wechat, 0x8000 for phone.
            if((dirtyFlags & 0x3L) != 0) {
                if(cardDetailEmailShowOne) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(cardDetailAddressShowOne) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(cardDetailWechatShowOne) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            // A titleShow other than 1 hides the position text as INVISIBLE, so it keeps its
            // space. The company name below hides as GONE and collapses.
            if((dirtyFlags & 0x3L) != 0) {
                if(cardDetailTitleShowOne) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(cardDetailCompanyShowOne) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(cardDetailPhoneShowOne) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // read safeUnbox(cardDetail.titleShow) == 1 ? View.VISIBLE : View.INVISIBLE
                textPositionVisibility = (cardDetailTitleShowOne) ? (int)View.VISIBLE : (int)View.INVISIBLE;
                // read safeUnbox(cardDetail.companyShow) == 1 ? View.VISIBLE : View.GONE
                textCompanyNameVisibility = (cardDetailCompanyShowOne) ? (int)View.VISIBLE : (int)View.GONE;
        }
        // Runs only when addressShow was 1. Otherwise cardDetailAddressNotEmpty stays false, and
        // showAddress never reads it because it tests the show flag first.
        if ((dirtyFlags & 0x200000L) != 0) {
                // read !TextUtils.isEmpty(cardDetail.address)
                cardDetailAddressNotEmpty = !android.text.TextUtils.isEmpty(cardDetailAddress);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
                // read !TextUtils.isEmpty(cardDetail.phone)
                cardDetailPhoneNotEmpty = !android.text.TextUtils.isEmpty(cardDetailPhone);
        }
        // Reached only when bottomCount is not 2. Example: bottomCount 1 sets 0x800000 and picks
        // the marginOne dimension, while bottomCount 0 or 3 gives 0f.
        if ((dirtyFlags & 0x10L) != 0) {
                // read (cardDetail.bottomCount) == (1)
                cardDetailBottomCountOne = cardDetailBottomCount == 1;
            if((dirtyFlags & 0x10L) != 0) {
                if(cardDetailBottomCountOne) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                // read (cardDetail.bottomCount) == (1) ? @dimen/marginOne : 0f
                marginOneOrZero = (cardDetailBottomCountOne) ? (this.mLayoutCardAddress.getResources().getDimension(R.dimen.marginOne)) : (0f);
        }
        if ((dirtyFlags & 0x20000L) != 0) {
                // read !TextUtils.isEmpty(cardDetail.email)
                cardDetailEmailNotEmpty = !android.text.TextUtils.isEmpty(cardDetailEmail);
        }
        if ((dirtyFlags & 0x8000000L) != 0) {
                // read !TextUtils.isEmpty(cardDetail.wechat)
                cardDetailWechatNotEmpty = !android.text.TextUtils.isEmpty(cardDetailWechat);
        }
        // endMargin merges the two margin tests: bottomCount 2 gives marginTwo, 1 gives marginOne
        // from the step above, and anything else gives 0. Each contact row then needs its show
        // flag equal to 1 and non-empty text. For example, phoneShow 1 with an empty phone gives
        // showPhone false and a GONE phone row.
        if ((dirtyFlags & 0x3L) != 0) {
                // read (cardDetail.bottomCount) == (2) ? @dimen/marginTwo : ((cardDetail.bottomCount) == (1) ? @dimen/marginOne : 0f)
                endMargin = (cardDetailBottomCountTwo) ? (this.mLayoutCardAddress.getResources().getDimension(R.dimen.marginTwo)) : (marginOneOrZero);
                // read cardDetail.phoneShow == 1 && !TextUtils.isEmpty(cardDetail.phone)
                showPhone = (cardDetailPhoneShowOne) ? (cardDetailPhoneNotEmpty) : (false);
                // read cardDetail.emailShow == 1 && !TextUtils.isEmpty(cardDetail.email)
                showEmail = (cardDetailEmailShowOne) ? (cardDetailEmailNotEmpty) : (false);
                // read cardDetail.addressShow == 1 && !TextUtils.isEmpty(cardDetail.address)
                showAddress = (cardDetailAddressShowOne) ? (cardDetailAddressNotEmpty) : (false);
                // read cardDetail.wechatShow == 1 && !TextUtils.isEmpty(cardDetail.wechat)
                showWechat = (cardDetailWechatShowOne) ? (cardDetailWechatNotEmpty) : (false);
            if((dirtyFlags & 0x3L) != 0) {
                if(showPhone) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showEmail) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showAddress) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showWechat) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
                layoutCardPhoneVisibility = (showPhone) ? (int)View.VISIBLE : (int)View.GONE;
                layoutCardEmailVisibility = (showEmail) ? (int)View.VISIBLE : (int)View.GONE;
                layoutCardWechatVisibility = (showWechat) ? (int)View.VISIBLE : (int)View.GONE;
        }
        // 0x2000 is set only when showAddress is true. isReachMaxLimit is therefore called only
        // for a card whose address row would otherwise be visible.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (cardDetail != null) {
                    // read cardDetail.isReachMaxLimit()
                    cardDetailReachMaxLimit = cardDetail.isReachMaxLimit();
                }


                // read !cardDetail.isReachMaxLimit()
                cardDetailNotReachMaxLimit = !cardDetailReachMaxLimit;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // address row is shown only while the card has not reached its limit
                showAddressLayout = (showAddress) ? (cardDetailNotReachMaxLimit) : (false);
            // Records 0x8 or 0x4 for the final address outcome. A card at its limit hides the
            // address row as GONE even when addressShow is 1 and the address is non-empty.
            if((dirtyFlags & 0x3L) != 0) {
                if(showAddressLayout) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                layoutCardAddressVisibility = (showAddressLayout) ? (int)View.VISIBLE : (int)View.GONE;
        }

        // All view writes happen together here, after every value is computed, and only when bit
        // 0x1 or 0x2 was pending.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mImageFigure.setVisibility(imageFigureVisibility);
            // endMargin comes from getDimension, so it is already in pixels when applied to the
            // address row.
            com.galmera.cloud.merchants.user.view.adapter.ViewGroupAdapter.setMarginEnd(this.mLayoutCardAddress, endMargin);
            this.mLayoutCardAddress.setVisibility(layoutCardAddressVisibility);
            this.mLayoutCardEmail.setVisibility(layoutCardEmailVisibility);
            this.mLayoutCardPhone.setVisibility(layoutCardPhoneVisibility);
            this.mLayoutCardWechat.setVisibility(layoutCardWechatVisibility);
            // Texts are written even for rows that are GONE, so a row that becomes visible later
            // already holds current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextCardAddress, cardDetailAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextCardEmail, cardDetailEmail);
            // The phone text is the plus_86 string resource followed by the FormatUtil.formatPhone
            // result for the raw phone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextCardPhone, textCardPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextCardWechat, cardDetailWechat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextCompanyName, cardDetailCompanyName);
            this.mTextCompanyName.setVisibility(textCompanyNameVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextName, cardDetailName);
            // The placeholder becomes visible exactly when the figure was made INVISIBLE, both
            // driven by the same img emptiness test.
            this.mTextPlaceholder.setVisibility(textPlaceholderVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextPosition, cardDetailTitle);
            this.mTextPosition.setVisibility(textPositionVisibility);
        }
    }
    // bit 0: cardDetail changed, bit 1: full rebind; higher bits track evaluated branches
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
