/*
 * Binds a customer detail list in which each ICustomerItemModel row picks its layout by item type,
 * covering key/value text, images, yearly financial figures, trademarks, financing or investment
 * rounds, and expandable group titles. The init block maps every type to a layout,
 * onCreateViewHolder applies per-type sizing and the touch-feedback background once per created
 * holder, and convert fills the views on every bind. Group title rows hand off to expandData,
 * which toggles the group through the adapter's expand and collapse. Image-with-text rows open a
 * bottom dialog through showBackupDialog. The public flags are read during holder creation or
 * binding, so they should be set before data is supplied.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.changeItemTopMargin
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.bean.CustomerFinancingBean
import com.galmera.cloud.merchants.entity.bean.CustomerInvestmentBean
import com.galmera.cloud.merchants.entity.bean.FinancialInfoBean
import com.galmera.cloud.merchants.entity.bean.TrademarkInfoBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientBaseInfoCategoryTitleBean
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientDescTitleBean
import com.galmera.cloud.merchants.merchant.module.client.view.activity.MerchantClientKnowledgePropertyTotalActivity
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.extend.getDate
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ExpandableTextView
import com.galmera.cloud.merchants.ui.ProductServiceBackupDialog
import com.galmera.cloud.merchants.ui.TopBottomTextView

/**
 * class note: 客户详情列表适配器
 *
 */
class MerchantClientFromDetailsAdapter : AbstractCustomerDetailsAdapter<ICustomerItemModel>() {
    /**
     * Each item type is tied to one layout here; convert relies on these layouts containing the
     * view ids that its matching branch looks up.
     */
    init {
        addItemType(ICustomerItemModel.TYPE_VALUE_TEXT, R.layout.item_merchant_client_data_01)
        addItemType(ICustomerItemModel.TYPE_KEY_VALUE_TEXT, R.layout.item_merchant_client_data_02_v1)
        addItemType(ICustomerItemModel.TYPE_KEY_VALUE_TEXT_TAG, R.layout.item_merchant_client_tag_data)
        addItemType(ICustomerItemModel.TYPE_KEY_VALUE_ADDITIONAL_TEXT, R.layout.item_merchant_client_data_03_v1)
        addItemType(ICustomerItemModel.TYPE_KEY_VALUE_IMAGE, R.layout.item_merchant_client_data_04)
        addItemType(ICustomerItemModel.TYPE_KEY_VALUE_BIG_TEXT, R.layout.item_merchant_client_data_05)
        addItemType(ICustomerItemModel.TYPE_KEY_IMAGE, R.layout.item_merchant_client_data_06)
        addItemType(ICustomerItemModel.TYPE_IMAGE, R.layout.item_merchant_client_data_icon)
        addItemType(
            ICustomerItemModel.TYPE_TITLE,
            R.layout.item_merchant_client_data_title
        )
        addItemType(
            ICustomerItemModel.TYPE_CONTENT,
            R.layout.item_merchant_client_data_content
        )
        addItemType(ICustomerItemModel.TYPE_NO_DATA, R.layout.item_merchant_client_no_data_layout)

        addItemType(ICustomerItemModel.TYPE_EXPAND_TITLE,R.layout.item_customer_info_category_title)
        addItemType(ICustomerItemModel.TYPE_DESC_TITLE,R.layout.item_customer_info_category_title_v4)
        addItemType(ICustomerItemModel.TYPE_KNOWLEDGE_TRADEMARK_ITEM,R.layout.item_customer_knowledge_trademark_info)
        addItemType(ICustomerItemModel.TYPE_SOFT_COPYRIGHT_TITLE,R.layout.item_customer_soft_copyright_title)
        addItemType(ICustomerItemModel.TYPE_SOFT_FINANCING_ITEM,R.layout.item_customer_financing_situation)
        addItemType(ICustomerItemModel.TYPE_KEY_VALUE_TEXT_MORE,R.layout.item_customer_text_key_value_more_layout)


    }

    /**
     * Kept in a field so the close button's listener, created while building the dialog, can
     * dismiss the same instance; it is reassigned on every call to showBackupDialog.
     */
    private lateinit var mBackupDialog: CommAlertDialog

    /**
     * Computed once, on first use, from the screen width with integer division, e.g. a 1080 px
     * wide screen gives 1080 * 175 / 375 = 504 px.
     */
    private val imageHeight: Int by lazy {
        val width = 375
        // 按 375:175 的比例根据屏幕宽度计算图片高度
        mContext.resources.displayMetrics.widthPixels * 175 / width
    }

    /**
     * Tweaks made here run only when a holder is created, not when it is rebound, so they depend
     * on the flag values at creation time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)

        when (viewType) {

            // The guideline is moved only for a positive value; with the default 0 the layout's
            // own guideline position is kept.
            ICustomerItemModel.TYPE_KEY_VALUE_TEXT, ICustomerItemModel.TYPE_KEY_VALUE_BIG_TEXT -> if (keyValueTypeGuideBegin > 0) {
                val guideline = holder.getView(R.id.guide_line) as Guideline
                guideline.setGuidelineBegin(keyValueTypeGuideBegin)
            }

            ICustomerItemModel.TYPE_IMAGE -> {
                val imageView = holder.getView(R.id.mItemIcon) as ImageView
                // Gives image rows the ratio-based height before any image is loaded, so rows keep
                // their size while images load.
                imageView.layoutParams.height = imageHeight
            }

        }
        // Changing touchFeedback later affects only holders created after the change, because
        // recycled holders keep their background.
        if (touchFeedback) {
            holder.itemView.setBackgroundResource(R.drawable.app_ripple_selector_background)
        }
        return holder
    }

    /**
     * 键值类型左指导线起始位置，大于0时生效
     */
    var keyValueTypeGuideBegin = 0

    /**
     * 是否显示图标
     */
    var showIcon = false

    /**
     * 条目点击反馈
     */
    var touchFeedback = false


    /**
     * The item is nullable, and most branches fall back to null or placeholder text, but the
     * branches using a plain cast or !! expect the item to be the concrete type its item type
     * implies.
     */
    override fun convert(helper: BaseViewHolder?, item: ICustomerItemModel?) {
        if (helper == null) return

        when (helper.itemViewType) {

            // BaseViewHolder.setGone shows the icon when showIcon is true and hides it with GONE
            // otherwise.
            ICustomerItemModel.TYPE_VALUE_TEXT -> {
                helper.setText(R.id.mItemValue, item?.value)
                    .setGone(R.id.mItemIcon, showIcon)
            }

            ICustomerItemModel.TYPE_KEY_VALUE_TEXT -> {


                val mKeyValueTbt =
                    helper.getView<TopBottomTextView>(R.id.mBaseKeyValueTbt)

                // A missing key shows as empty text, and a missing value shows as "--".
                mKeyValueTbt.setTopText(item?.keyName ?: "")
                mKeyValueTbt.setBottomText(item?.value ?: "--")

            }

            ICustomerItemModel.TYPE_KEY_IMAGE -> {
                val holder = helper.setText(R.id.mItemKey, item?.keyName)
                // The placeholder image depends on the key name: a key containing 正面照 gets the
                // positive card image, and any other key gets the negative one.
                loadImage(
                    holder,
                    R.id.mItemIcon,
                    item?.value,
                    if (item?.keyName?.contains("正面照") == true) R.mipmap.icon_customer_detail_identification_card_positive
                    else R.mipmap.icon_customer_detail_identification_card__negative
                )
            }

            ICustomerItemModel.TYPE_KEY_VALUE_BIG_TEXT -> {
                helper.setText(R.id.mItemKey, item?.keyName)
                    .setText(R.id.mItemValue, item?.value)
            }

            ICustomerItemModel.TYPE_KEY_VALUE_IMAGE -> {

                // The listener is set on every bind, so a recycled row always opens the dialog for
                // its current item.
                helper.itemView.setOnClickListener { showBackupDialog(item!!) }

                // The first row in the list gets a 20 dp-style top margin value and every other
                // row 16, so the list starts with a little more space.
                changeItemTopMargin(helper, mContext, R.id.mKeyValueImageContainerSacl, if (helper.layoutPosition == 0) 20F else 16F, helper.layoutPosition)

                helper.setText(R.id.mItemKey, item?.keyName)
                    .setText(R.id.mItemValue, item?.value)
                // The image comes from the item's additional field, while value supplies the text.
                loadImage(helper, R.id.mItemIcon, item?.additional)
            }

            ICustomerItemModel.TYPE_IMAGE -> {
                loadImage(helper, R.id.mItemIcon, item?.value)
            }

            ICustomerItemModel.TYPE_KEY_VALUE_ADDITIONAL_TEXT -> {
                val financialInfoBean = item as FinancialInfoBean
                val mBlueLineView = helper.getView<View>(R.id.mBlueLine)
                val mTopView = helper.getView<View>(R.id.mTopView)
                // The row at adapter position 0 hides its connecting blue line with INVISIBLE,
                // which keeps its space, and shows the top spacer; every later row shows the line
                // and removes the spacer.
                if (helper.adapterPosition == 0) {
                    mBlueLineView.visibility = View.INVISIBLE
                    mTopView.visibilityOrGone(true)
                } else {
                    mBlueLineView.visibilityOrGone(true)
                    mTopView.visibilityOrGone(false)
                }
                // The year label is the financial year plus 年, with time added on a second line
                // only when time is not empty.
                val yearText = if (TextUtils.isEmpty(financialInfoBean.time)) {
                    "${financialInfoBean.financialYear}年"
                } else {
                    "${financialInfoBean.financialYear}年\n${financialInfoBean.time}"
                }
                val taxRevenueValue = helper.getView<TextView>(R.id.mTaxRevenueValue)
                taxRevenueValue.text = financialInfoBean.taxPayment.defaultText()
                // The yuan sign is prefixed only when the formatted text differs from the "--"
                // placeholder, so missing values never show as ¥--.
                if (taxRevenueValue.text != "--") {
                    taxRevenueValue.text = "¥${taxRevenueValue.text}"
                }
                val financialRevenueText = helper.getView<TextView>(R.id.mItemValue)
                financialRevenueText.text = financialInfoBean.financialRevenue.defaultText()
                if (financialRevenueText.text != "--") {
                    financialRevenueText.text = "¥${financialRevenueText.text}"
                }
                helper.setText(R.id.mItemKey, yearText)
                    .setText(R.id.mItemSubValue, financialInfoBean.profitMargin.defaultText())
            }
            ICustomerItemModel.TYPE_EXPAND_TITLE -> {
                val categoryTitleModel = item as? MerchantClientBaseInfoCategoryTitleBean

                val indicatorIv = helper.getView<ImageView>(R.id.mIndicatorIv)
                val mViewAllTv = helper.getView<TextView>(R.id.mViewAllTv)

                // A null model or a viewAll value outside these three cases leaves both views as
                // they were, which on a recycled holder can be another row's state.
                when (categoryTitleModel?.viewAll) {
                    MerchantClientBaseInfoCategoryTitleBean.VIEW_ALL_NONE -> {
                        indicatorIv.visibilityOrGone(false)
                        mViewAllTv.visibilityOrGone(false)

                    }
                    MerchantClientBaseInfoCategoryTitleBean.VIEW_ARROW -> {
                        indicatorIv.visibilityOrGone(true)
                        mViewAllTv.visibilityOrGone(false)
                    }
                    MerchantClientBaseInfoCategoryTitleBean.VIEW_MORE -> {
                        indicatorIv.visibilityOrGone(false)
                        mViewAllTv.visibilityOrGone(true)
                    }

                }
                // expandData casts the item to MerchantClientBaseInfoCategoryTitleBean, so rows of
                // this type must hold that bean.
                expandData(helper, item)
                // The title is passed through a string template, so a null title arrives as the
                // text "null"; a missing customer id is sent as 0.
                mViewAllTv.setDelayOnClickListener {
                    AnkoInternals.internalStartActivity(
                        mContext,
                        MerchantClientKnowledgePropertyTotalActivity::class.java,
                        arrayOf(
                            "intent_data_key" to "${categoryTitleModel?.title}",
                            "intent_data_key2" to (categoryTitleModel?.mCustomerId ?: 0)
                        )
                    )
                }
            }
            ICustomerItemModel.TYPE_KNOWLEDGE_TRADEMARK_ITEM -> {
                val trademarkInfoBean = item as TrademarkInfoBean
                helper.setText(
                    R.id.mApplicationDateTv,
                    "申请日期: ${trademarkInfoBean.applicationDate}"
                )
                    .setText(R.id.mCompanyNameTv, trademarkInfoBean.name.defaultText())
                    .setText(R.id.mRegisterNoTv, "注册号: ${trademarkInfoBean.registrationNumber.defaultText()}")
                    .setText(R.id.mTrademarkTypeTv, "类别: ${trademarkInfoBean.type.defaultText()}")
                    .setText(R.id.mTrademarkReceiptTv, trademarkInfoBean.trademarkStatus)
                    .setGone(
                        R.id.mTrademarkReceiptTv,
                        !trademarkInfoBean.trademarkStatus.isNullOrEmpty()
                    )

                val mLogoIv = helper.getView<View>(R.id.mLogoIv) as ImageView
                mLogoIv.loadImage(trademarkInfoBean.trademark)
            }
            ICustomerItemModel.TYPE_SOFT_COPYRIGHT_TITLE -> {
                helper.setText(R.id.mItemValue, item?.value)
            }
            ICustomerItemModel.TYPE_SOFT_FINANCING_ITEM -> {
                //融资情况
                val mBlueLineView = helper.getView<View>(R.id.mBlueLine)
                val mProfitTv = helper.getView<TextView>(R.id.mProfitTv)
                val mTaxRevenueTv = helper.getView<TextView>(R.id.mTaxRevenueTv)
                val mTaxRevenueValue = helper.getView<TextView>(R.id.mTaxRevenueValue)
                val mItemSubValue = helper.getView<TextView>(R.id.mItemSubValue)
                val mItemDateTv = helper.getView<TextView>(R.id.mItemDateTv)
                val mItemValue = helper.getView<TextView>(R.id.mItemValue)
                val mItemKey = helper.getView<TextView>(R.id.mItemKey)
                // Assumes the first list entry is a category title bean. The index of the first
                // row after the second title is the first title's sub-item count plus 2: with 3
                // sub-items, positions 1 to 3 hold them, the next title sits at 4, and its first
                // child is at 5.
                val categoryTitleModel = data[0] as MerchantClientBaseInfoCategoryTitleBean
                val categoryTitleIndex = categoryTitleModel.subItems.size + 2
                // The first row under each of those two titles hides its connecting line with
                // INVISIBLE, so the line never runs up into a title. The index only matches when
                // every sub-item of the first title is in the list.
                if (helper.adapterPosition == 1 || helper.adapterPosition == categoryTitleIndex) {
                    mBlueLineView.visibility = View.INVISIBLE
                } else {
                    mBlueLineView.visibilityOrGone(true)
                }
                // Both item kinds share one layout, and the two label texts are rewritten on every
                // bind so a recycled row never keeps the other kind's labels.
                if (item is CustomerInvestmentBean) {
                    mProfitTv.text = "投资机构"
                    mTaxRevenueTv.text = "投资日期"
                    mTaxRevenueValue.text =
                        if (!item.investmentTime.isNullOrEmpty()) item.investmentTime
                        else "--"
                    // A null time is turned into "--" before getDate, so getDate always gets a
                    // non-null string.
                    mItemDateTv.text = (item.investmentTime ?: "--").getDate()
                    mItemSubValue.text = item.investmentInstitution.defaultText()
                    mItemValue.text = item.investmentAmount.defaultText()
                    mItemKey.text = item.investmentStage.defaultText()
                } else {
                    mProfitTv.text = "出让比例"
                    mTaxRevenueTv.text = "概要描述"
                    // Every item of this type that is not a CustomerInvestmentBean is cast to
                    // CustomerFinancingBean.
                    val value: CustomerFinancingBean = (item as CustomerFinancingBean)
                    mItemSubValue.text = value.stockPropotion.defaultText()
                    mTaxRevenueValue.text = value.description.defaultText()
                    mItemDateTv.text = (value.financingTime ?: "--").getDate()
                    mItemKey.text = value.financingStage.defaultText()
                    mItemValue.text = value.financingAmount.defaultText()
                }
            }
            ICustomerItemModel.TYPE_KEY_VALUE_TEXT_MORE -> {
                helper.setText(R.id.mItemKey, item?.keyName)
                val mExpandableTextView = helper.getView<ExpandableTextView>(R.id.mItemValue)
                val mDefaultTv = helper.getView<TextView>(R.id.mDefaultTv)
                // Only a value of exactly "--" shows the plain fallback text; a null value becomes
                // an empty string, so the expandable view is shown and receives null content.
                if (item?.value.orEmpty() == "--") {
                    mExpandableTextView.visibilityOrGone(false)
                    mDefaultTv.visibilityOrGone(true)
                } else {
                    mExpandableTextView.visibilityOrGone(true)
                    mDefaultTv.visibilityOrGone(false)
                    (mExpandableTextView as ExpandableTextView).setContent(item?.value)
                }
            }

            ICustomerItemModel.TYPE_DESC_TITLE -> {
                // Rows of this type whose item is not a MerchantClientDescTitleBean return early
                // and are left unbound.
                val descCategoryModel = item as? MerchantClientDescTitleBean ?: return

                // addOnClickListener sends taps on the subtitle to the adapter's item child click
                // listener, so the host screen handles them.
                helper.setText(R.id.mBaseInfoCategoryTitleTv, descCategoryModel.title.orEmpty())
                    .setText(R.id.mViewSubTv, descCategoryModel.subTitleText)
                    .setVisible(R.id.mSpaceView, descCategoryModel.showSpaceView)
                    .setVisible(R.id.mViewSubTv, descCategoryModel.showSubTitle)
                    .addOnClickListener(R.id.mViewSubTv)


            }
            ICustomerItemModel.TYPE_KEY_VALUE_TEXT_TAG -> {
                val mTagKeyValueView = helper.getView<TopBottomTextView>(R.id.mBaseKeyValueTbt)
                mTagKeyValueView.setTopText(item?.keyName ?: "")
                mTagKeyValueView.setBottomText(item?.value ?: "--")
                // As with the description title, tapping the tag is reported through the adapter's
                // child click callback.
                helper.addOnClickListener(R.id.mTag)
            }
            else -> helper.setText(R.id.mItemValue, item?.value)

        }

    }


    /**
     * The arrow icon reflects isExpanded at bind time. The click reads adapterPosition when it
     * happens, not when it is bound, because expanding or collapsing earlier groups shifts the
     * positions of later rows.
     */
    private fun expandData(helper: BaseViewHolder?, item: ICustomerItemModel?) {

        val categoryTitleModel = item as MerchantClientBaseInfoCategoryTitleBean
        helper?.setText(R.id.mBaseInfoCategoryTitleTv,categoryTitleModel.title ?: "")
            ?.setImageResource(R.id.mIndicatorIv,if (categoryTitleModel.isExpanded) R.mipmap.icon_customer_detail_info_expand_up else R.mipmap.icon_customer_detail_info_expand_down )
        helper?.itemView?.setOnClickListener {
            val adapterPosition = helper.adapterPosition
            if (categoryTitleModel.isExpanded) {
                collapse(adapterPosition)
            } else {
                expand(adapterPosition)
            }
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

    }

    /**
     * 显示产品服务弹窗
     */
    private fun showBackupDialog(data: ICustomerItemModel) {
        // A new dialog is built on each call, anchored to the bottom, at full screen width and
        // content height, showing the tapped item.
        mBackupDialog = CommAlertDialog.Builder(mContext)
            .setContentView(ProductServiceBackupDialog(mContext,mData = data))
            .formBottom(true)
            .setWidthAndHeight(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOnDelayClickListener(R.id.mCloseIv) { mBackupDialog.dismiss() }
            .create()

        mBackupDialog.show()
    }
}
