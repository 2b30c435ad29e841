/*
 * Builds a sectioned contact list in which title items and contact items share one data list and
 * are told apart by item type. Title rows show a heading and a top spacer, except at the first
 * adapter position. Contact rows are bound much as in the single-type contact adapter, but without
 * its call-icon and label toggles. A permission result read once through AuthenticationHelper,
 * together with canSwipe and the first-contact check, decides whether a contact row can swipe
 * open. The action area closes the swipe menu and posts the bound bean to the default EventBus.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.DemandTitleAndMoreBean
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.SwipeMenuLayout
import com.galmera.cloud.merchants.provider.util.FormatUtil

import org.greenrobot.eventbus.EventBus

/**
 * These are the view-type values each item's getItemType must return. init maps them to layouts
 * and convert branches on them, so an item reporting any other value has no registered layout and
 * no binding branch.
 */
const val CONTACT_CONTENT = 0
const val CONTACT_TITLE = 1

class MerchantCustomerContactV4Adapter(
    datas: List<MultiItemEntity>,
    /**
     * 拨号icon距离右边的margin
     */
    var imageMarginRight: Float = 16f,
    /**
     * 是否隐藏号码中间部分
     */
    var hidePhone: Boolean = false,
    /**
     * 是否显示联系人第一联系人标记
     */
    var showFlag: Boolean = true
) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(datas) {
    /**
     * Registers one layout per view type before any row is created; contact rows reuse the
     * list_merchant_customer_contact_v3 layout.
     */
    init {
        addItemType(CONTACT_CONTENT, R.layout.list_merchant_customer_contact_v3)
        addItemType(CONTACT_TITLE, R.layout.item_demand_title_v4)
    }
    /**
     * Result of AuthenticationHelper.checkActionAuth for its action code, computed on first access
     * and reused for every contact row; it gates the action area's visibility and swiping.
     */
    private val mHasDeleteAuth: Boolean by lazy {
        AuthenticationHelper.checkActionAuth("A0070")
    }

    /**
     * Extra swipe switch that is read on each bind, so a change applies only to rows bound
     * afterwards.
     */
    var canSwipe = true
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            CONTACT_CONTENT -> {
                // Content rows must hold a MerchantCustomerContactBean; the hard cast throws
                // ClassCastException for any other item with this type.
                val content = item as MerchantCustomerContactBean
                setContentData(content, helper)
            }
            CONTACT_TITLE -> {
                // Titles use a safe cast instead, so a title-type item of another class leaves the
                // row unbound rather than throwing.
                val titleData = item as? DemandTitleAndMoreBean ?: return
                // Example: a title at adapter position 0 hides mSpaceView, while a title at
                // position 4 shows it, spacing it from the contacts above.
                helper.setGone(R.id.mSpaceView, helper.adapterPosition != 0)
                    .setText(R.id.mBaseInfoCategoryTitleTv, titleData.title)

            }

        }
    }

    private fun setContentData(item: MerchantCustomerContactBean, helper: BaseViewHolder) {
        // isFirst is true only when showFlag is on and firstContactFlag is 1. It shows the
        // mFirstContactFlagTv marker and blocks swiping.
        val isFirst = showFlag && item.firstContactFlag == 1

        // setGone shows a view when passed true and sets it GONE when false. Clicks on the call
        // icon and the row root go to the adapter's item-child click listener.
        helper
            .setText(R.id.mCustomerContactNameTv, item.name)
            .setText(
                R.id.mCustomerContactPhoneTv,
                if (hidePhone) FormatUtil.formatHideMobileMiddle(item.mobile.defaultText()) else FormatUtil.formatMobileLine(
                    item.mobile.defaultText(),
                    " "
                )
            )
            .setText(
                R.id.mCustomerContactPositionTv,
                item.positionNameDesc ?: item.positionName
            )
            .setImageResource(
                R.id.mContactIv, when (item.gender) {
                    0 -> R.mipmap.icon_customer_contact_woman_default_head
                    else -> R.mipmap.icon_customer_contact_default_head
                }
            )
            .setGone(R.id.mFirstContactFlagTv, isFirst)
            .setText(R.id.mCustomerContactCompanyTv, item.companyName)
            .setGone(R.id.mContactActionLl, mHasDeleteAuth)
            .addOnClickListener(R.id.mCustomerCallIv)
            .addOnClickListener(R.id.mMerchantCustomerContactRoot)
        val imageView = helper.getView<ImageView>(R.id.mCustomerCallIv)
        // ConstraintLayout params take the margin through marginEnd and other margin params take
        // rightMargin. Params that are not margin params leave the margin unchanged.
        if (imageView.layoutParams is ConstraintLayout.LayoutParams) {
            val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = DensityUtils.dp2px(
                helper.convertView.context, imageMarginRight
            )
        } else {
            val layoutParams = imageView.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.rightMargin = DensityUtils.dp2px(
                helper.convertView.context, imageMarginRight
            )
            // The params were changed in place, which alone does not start a layout pass, so
            // requestLayout asks for one to apply the new margin.
            imageView.requestLayout()
        }
        // Records the row's layout position on the bean, which is the object posted to EventBus
        // below.
        item.listPosition = helper.layoutPosition
        helper.getView<SwipeMenuLayout>(R.id.mMerchantCustomerContactRoot)
            .setSwipeEnable(mHasDeleteAuth && canSwipe && !isFirst)
        // Reinstalled on every bind so that, when the row view is recycled, the lambda closes the
        // swipe menu and then posts the current bind's bean.
        helper.getView<View>(R.id.mContactActionLl)?.let {
            it.setOnDelayClickListener {
                helper.getView<SwipeMenuLayout>(R.id.mMerchantCustomerContactRoot)
                    .smoothClose()
                EventBus.getDefault().post(item)
            }
        }

    }
}
