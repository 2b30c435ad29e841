/*
 * Binds a customer-detail list in which each row's view type picks one of the layouts registered
 * in init. onCreateViewHolder applies this adapter's settings once per new holder: the guideline
 * offset, the image row height and the ripple background. convert then fills each row from its
 * item according to the view type. Expandable title rows call the base adapter's expand and
 * collapse on click. Every image goes through the loadImage extension, which writes its
 * placeholder into the one shared options object before each load.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.Guideline

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.FinancialInfoBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientBaseInfoCategoryTitleBean
import com.galmera.cloud.merchants.ui.TopBottomTextView

class MerchantClientBaseInfoAdapter(data: List<ICustomerItemModel>) : BaseMultiItemQuickAdapter<ICustomerItemModel, BaseViewHolder>(data) {

    /**
     * Keeps the 375:175 width-to-height ratio against the screen width, multiplying before the
     * integer division, so 1080 px gives 1080 * 175 / 375 = 504. It is first read in
     * onCreateViewHolder after the super call.
     */
    private val imageHeight: Int by lazy {
        val scaleWidth = 375
        val scaleHeight = 175
        mContext.resources.displayMetrics.widthPixels * scaleHeight / scaleWidth
    }

    /**
     * 键值类型条目分隔线的起始位置，大于 0 时生效
     */
    var keyValueTypeGuideBegin = 0
    /**
     * Passed to setGone for the icon of value-text rows on every bind, so a change shows on the
     * next refresh.
     */
    var showIcon = false
    /**
     * Read only when a holder is created, so holders that already exist keep their old background.
     */
    var touchFeedback = false

    /**
     * Shared by all loadImage calls, and each call overwrites its placeholder and error images
     * before applying it.
     */
    private var options: RequestOptions = RequestOptions()
        .placeholder(R.drawable.image_loading)
        .error(R.drawable.image_loading)

    init {
        addItemType(ICustomerItemModel.TYPE_VALUE_TEXT, R.layout.item_merchant_client_data_01)
        addItemType(ICustomerItemModel.TYPE_KEY_VALUE_TEXT, R.layout.item_merchant_client_data_02_v1)
        addItemType(ICustomerItemModel.TYPE_KEY_VALUE_ADDITIONAL_TEXT, R.layout.item_merchant_client_data_03_v1)
        addItemType(ICustomerItemModel.TYPE_KEY_VALUE_IMAGE, R.layout.item_merchant_client_data_04)
        addItemType(ICustomerItemModel.TYPE_KEY_VALUE_BIG_TEXT, R.layout.item_merchant_client_data_05)
        addItemType(ICustomerItemModel.TYPE_KEY_IMAGE, R.layout.item_merchant_client_data_06)
        addItemType(ICustomerItemModel.TYPE_IMAGE, R.layout.item_merchant_client_data_icon)
        addItemType(ICustomerItemModel.TYPE_TITLE, R.layout.item_merchant_client_data_title)
        addItemType(ICustomerItemModel.TYPE_CONTENT, R.layout.item_merchant_client_data_content)
        addItemType(ICustomerItemModel.TYPE_EXPAND_TITLE, R.layout.item_customer_info_category_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // The offset goes only to key-value text and big-text rows, and only when it is positive.
        // Because it is set at creation, recycled holders keep the offset they were built with.
        if (keyValueTypeGuideBegin > 0 && (viewType == ICustomerItemModel.TYPE_KEY_VALUE_TEXT || viewType == ICustomerItemModel.TYPE_KEY_VALUE_BIG_TEXT)) {
            holder.getView<Guideline>(R.id.guide_line).setGuidelineBegin(keyValueTypeGuideBegin)
        } else if (viewType == ICustomerItemModel.TYPE_IMAGE) {
            val view = holder.getView<ImageView>(R.id.mItemIcon)
            // Image rows get the ratio height once, when the holder is created, rather than on
            // each bind.
            view.layoutParams.height = imageHeight
        }
        if (touchFeedback) {
            holder.itemView.setBackgroundResource(R.drawable.app_ripple_selector_background)
        }
        return holder
    }

    /**
     * A null item leaves text fields null in most branches. The additional-text and expand-title
     * branches cast the item, and a cast of null or of a wrong type throws.
     */
    override fun convert(helper: BaseViewHolder?, item: ICustomerItemModel?) {
        helper?.apply {
            when (itemViewType) {
                ICustomerItemModel.TYPE_VALUE_TEXT -> {
                    setText(R.id.mItemValue, item?.value).setGone(R.id.mItemIcon, showIcon)
                }
                ICustomerItemModel.TYPE_KEY_VALUE_TEXT -> {
                    val view = getView<TopBottomTextView>(R.id.mBaseKeyValueTbt)
                    // A null keyName shows as empty text, and a null value shows as "暂无".
                    view.setTopText(item?.keyName ?: "")
                    view.setBottomText(item?.value ?: "暂无")
                }
                ICustomerItemModel.TYPE_KEY_VALUE_ADDITIONAL_TEXT -> {
                    // Items of this view type must be FinancialInfoBean, or the cast throws.
                    item as FinancialInfoBean
                    val blueLineView = getView<View>(R.id.mBlueLine)
                    val topView = getView<View>(R.id.mTopView)
                    // Only position 0 hides the blue line, using INVISIBLE so the line still takes
                    // up its space. Later rows flip both views through visibilityOrGone.
                    if (adapterPosition == 0) {
                        blueLineView.visibility = View.INVISIBLE
                        topView.visibilityOrGone(true)
                    } else {
                        blueLineView.visibilityOrGone(true)
                        topView.visibilityOrGone(false)
                    }
                    setText(R.id.mItemKey, item.financialYear)
                        .setText(R.id.mItemValue, item.financialRevenue)
                        .setText(R.id.mItemSubValue, item.profitMargin)
                        .setText(R.id.mTaxRevenueValue, item.taxPayment)
                }
                ICustomerItemModel.TYPE_KEY_VALUE_IMAGE -> {
                    setText(R.id.mItemKey, item?.keyName)
                        .setText(R.id.mItemValue, item?.value)
                        .loadImage(R.id.mItemIcon, item?.additional)
                }
                ICustomerItemModel.TYPE_KEY_VALUE_BIG_TEXT -> {
                    setText(R.id.mItemKey, item?.keyName)
                        .setText(R.id.mItemValue, item?.value)
                }
                ICustomerItemModel.TYPE_KEY_IMAGE -> {
                    setText(R.id.mItemKey, item?.keyName)
                        .loadImage(
                            R.id.mItemIcon,
                            item?.value,
                            if (item?.keyName?.contains("正面照") == true) R.mipmap.icon_customer_detail_identification_card_positive
                            else R.mipmap.icon_customer_detail_identification_card__negative
                        )
                }
                ICustomerItemModel.TYPE_IMAGE -> {
                    loadImage(R.id.mItemIcon, item?.value)
                }
                ICustomerItemModel.TYPE_EXPAND_TITLE -> {
                    expandData(this, item)
                }
                else -> {
                    setText(R.id.mItemValue, item?.value)
                }
            }
        }
    }

    /**
     * 可隐藏
     */
    fun titleHide(helper: BaseViewHolder, item: ICustomerItemModel?) {
        // This method expects a MerchantClientBaseInfoCategoryTitleBean, and the cast throws on
        // anything else.
        item as MerchantClientBaseInfoCategoryTitleBean
        helper.setText(R.id.mBaseInfoCategoryTitleTv, item.title ?: "")
            .setImageResource(
                R.id.mIndicatorIv,
                if (item.isExpanded) R.mipmap.icon_customer_detail_info_expand_up else R.mipmap.icon_customer_detail_info_expand_down
            )
        val spaceView = helper.getView<View>(R.id.mSpaceView)
        // The listener is replaced on every bind and captures the current item, so a click always
        // acts on the row's present bean.
        helper.itemView.setOnClickListener {
            val adapterPosition = helper.adapterPosition
            // Chooses between collapse and expand from the bean's isExpanded flag. The space view
            // is shown only while the section is open.
            if (item.isExpanded) {
                collapse(adapterPosition)
                spaceView.visibility = View.GONE
            } else {
                expand(adapterPosition)
                spaceView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same flow as titleHide, but it accepts a null holder, and convert uses it for
     * TYPE_EXPAND_TITLE rows.
     */
    fun expandData(helper: BaseViewHolder?, item: ICustomerItemModel?) {
        item as MerchantClientBaseInfoCategoryTitleBean
        helper?.setText(R.id.mBaseInfoCategoryTitleTv, item.title ?: "")?.setImageResource(
            R.id.mIndicatorIv,
            if (item.isExpanded) R.mipmap.icon_customer_detail_info_expand_up else R.mipmap.icon_customer_detail_info_expand_down
        )
        val spaceView = helper?.getView<View>(R.id.mSpaceView)
        helper?.itemView?.setOnClickListener {
            // The position is read at click time, because expanding or collapsing other sections
            // shifts rows after bind.
            val adapterPosition = helper.adapterPosition
            if (item.isExpanded) {
                collapse(adapterPosition)
                spaceView?.visibility = View.GONE
            } else {
                expand(adapterPosition)
                spaceView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Uses defaultPlaceImg as both placeholder and error image. It returns the holder so it can
     * chain after setText.
     */
    private fun BaseViewHolder.loadImage(viewId: Int, url: String?, defaultPlaceImg: Int = R.drawable.image_loading): BaseViewHolder {
        val imageView = getView<ImageView>(viewId)
        val glideBuilder = Glide.with(mContext!!).load(url)
        options.placeholder(defaultPlaceImg)
        options.error(defaultPlaceImg)
        glideBuilder.apply(options).into(imageView)
        return this
    }

}
