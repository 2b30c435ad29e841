/*
 * Shows a business card in one of two layouts, standard or business, chosen by the card's
 * styleType. The style_type attribute only sets the starting type, and setCardDetail overwrites it
 * on every call. setCardDetail rebuilds the layout when the type differs from the last one built
 * or when the card sets isAllRefresh; otherwise it only rebinds the data. The current layout's
 * header binding is shared by setCardDetail and setFigureUrl, so setFigureUrl does nothing until a
 * layout has been built.
 */
package com.galmera.cloud.merchants.user.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.td.framework.expand.dp2px
import com.td.framework.expand.loadRoundImage
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.databinding.LayoutBusinessCardStyleBusinessBinding
import com.galmera.cloud.merchants.user.databinding.LayoutBusinessCardStyleStandardBinding
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean

class BusinessCardStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mCardStyleType: Int
    /**
     * Type of the last built layout. Its starting value of -1 matches neither constant, so the
     * first setCardDetail call always builds a layout.
     */
    private var mPreType = -1
    /**
     * Binding for the mLayoutHeader view of the current layout; its concrete binding class depends
     * on the style type.
     */
    private var mBindingBusinessCard: ViewDataBinding? = null

    private var mCardDetail: BusinessCardBean? = null

    companion object {
        const val STYLE_TYPE_STANDARD = 1
        const val STYLE_TYPE_BUSINESS = 2
    }

    init {
        val mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BusinessCardStyleView)
        mCardStyleType = mTypedArray.getInt(
            R.styleable.BusinessCardStyleView_style_type, STYLE_TYPE_STANDARD
        )
        mTypedArray.recycle()
    }

    /**
     * Drops the previous children and inflates the layout for mCardStyleType. Either layout must
     * contain an mLayoutHeader view for the binding.
     */
    private fun initViewByType() {
        removeAllViews()
        val view = when (mCardStyleType) {
            STYLE_TYPE_STANDARD -> inflate(context, R.layout.layout_business_card_style_standard, this)
            STYLE_TYPE_BUSINESS -> inflate(context, R.layout.layout_business_card_style_business, this)
            else -> null
        }
        mBindingBusinessCard = null
        mBindingBusinessCard = DataBindingUtil.bind(view!!.findViewById(R.id.mLayoutHeader))
    }

    fun setCardDetail(cardDetail: BusinessCardBean?) {
        this.mCardDetail = cardDetail
        // 依据 mCardDetail 为 null 采用默认样式
        mCardStyleType = cardDetail?.styleType ?: STYLE_TYPE_STANDARD
        // For example, if the previous type is 1, a card with styleType 2 rebuilds. A second card
        // with styleType 2 then only rebinds, unless its isAllRefresh is true.
        if (mPreType != mCardStyleType
            || (cardDetail != null && cardDetail.isAllRefresh)
        ) {
            mPreType = mCardStyleType
            initViewByType()
            when (mCardStyleType) {
                STYLE_TYPE_STANDARD -> (mBindingBusinessCard as? LayoutBusinessCardStyleStandardBinding)?.setCardDetail(cardDetail)
                STYLE_TYPE_BUSINESS -> (mBindingBusinessCard as? LayoutBusinessCardStyleBusinessBinding)?.setCardDetail(cardDetail)
            }
            // The figure image is loaded only on a rebuild; the data-only branch leaves the image
            // as it was.
            setFigureUrl(this.mCardDetail?.img)
        } else {
            // 仅刷新数据
            when (mCardStyleType) {
                STYLE_TYPE_STANDARD -> (mBindingBusinessCard as? LayoutBusinessCardStyleStandardBinding)?.setCardDetail(cardDetail)
                STYLE_TYPE_BUSINESS -> (mBindingBusinessCard as? LayoutBusinessCardStyleBusinessBinding)?.setCardDetail(cardDetail)
            }
        }
    }

    fun setFigureUrl(url: String?, defaultImageRes: Int? = null) {
        val view = mBindingBusinessCard?.getRoot()?.findViewById<ImageView?>(R.id.mImageFigure)
        // The standard layout passes a dp2px(6) radius argument and the business layout passes
        // none. Both use default_avatar_man when no defaultImageRes is given.
        when (mCardStyleType) {
            STYLE_TYPE_STANDARD -> {
                view?.loadRoundImage(
                    defaultImageRes ?: R.mipmap.default_avatar_man, url,
                    dp2px(6)
                )
            }
            STYLE_TYPE_BUSINESS -> {
                view?.loadRoundImage(defaultImageRes ?: R.mipmap.default_avatar_man, url)
            }
        }
    }
}
