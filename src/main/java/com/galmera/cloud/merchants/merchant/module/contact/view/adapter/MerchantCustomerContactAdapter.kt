/*
 * Binds each MerchantCustomerContactBean to a list_merchant_customer_contact_v3 row: name, a
 * formatted or partly hidden phone, position, an avatar picked by gender, company, and a label
 * text chosen by contactFlag. Mutable constructor flags and canSwipe decide which parts show, how
 * far the call icon sits from the end edge, and whether the row may swipe open. A permission
 * result is read once through AuthenticationHelper and cached. Call-icon and row-root clicks go to
 * the adapter's child-click listener, while the action area closes the swipe menu and posts the
 * bound bean to the default EventBus.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.SwipeMenuLayout
import com.galmera.cloud.merchants.provider.util.FormatUtil

import org.greenrobot.eventbus.EventBus

/**
 * Each flag is a var that convert reads, so changing one only affects rows bound afterwards, for
 * example after a notifyDataSetChanged call. imageMarginRight is passed to DensityUtils.dp2px as a
 * dp value.
 */
class MerchantCustomerContactAdapter(
    datas: MutableList<MerchantCustomerContactBean>,
    /**
     * 是否展示拨号电话
     */
    var isShowCallPhone: Boolean = true,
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
    var  showFlag:Boolean = true,
    var isShowLabel: Boolean = true
) :
    BaseQuickAdapter<MerchantCustomerContactBean, BaseViewHolder>(
        R.layout.list_merchant_customer_contact_v3,
        datas
    ) {
    /**
     * Result of AuthenticationHelper.checkActionAuth for its action code, computed on first access
     * and reused for every row; it gates both the action area's visibility and swiping.
     */
    private val mHasDeleteAuth: Boolean by lazy {
        AuthenticationHelper.checkActionAuth("A0070")
    }
    private val mHasEditAuth: Boolean by lazy {
        AuthenticationHelper.checkActionAuth("A0068")
    }
    /**
     * Extra swipe switch that convert combines with the permission and first-contact checks; like
     * the constructor flags, it takes effect at the next bind.
     */
    var canSwipe = true
    override fun convert(helper: BaseViewHolder, item: MerchantCustomerContactBean) {
        // Both conditions must hold: with showFlag false, even a bean whose firstContactFlag is 1
        // counts as not first, so its marker stays hidden and the row may still swipe.
        val isFirst = showFlag&&item.firstContactFlag == 1
        // setGone shows a view when passed true and sets it GONE when false, while setVisible
        // switches between VISIBLE and INVISIBLE, so a hidden call icon keeps its space. The two
        // addOnClickListener calls route those clicks to the adapter's item-child click listener.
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
                    // A gender of 0 picks the woman avatar; any other value gets the generic one.
                    0 -> R.mipmap.icon_customer_contact_woman_default_head
                    else -> R.mipmap.icon_customer_contact_default_head
                }
            )
            .setGone(R.id.mIvOftenUse, isFirst)
            .setText(R.id.mCustomerContactCompanyTv, item.companyName)
            .setText(
                R.id.mTextFlag,
                if (item.contactFlag == 1) "运营联系人" else "招商联系人"
            )
            .setGone(R.id.mTextFlag,isShowLabel)
            .setGone(R.id.mContactActionLl, mHasDeleteAuth)
            .setVisible(R.id.mCustomerCallIv, isShowCallPhone)
            .addOnClickListener(R.id.mCustomerCallIv)
            .addOnClickListener(R.id.mMerchantCustomerContactRoot)
        val imageView = helper.getView<ImageView>(R.id.mCustomerCallIv)
        // ConstraintLayout params take the margin in place through marginEnd. Other params take
        // rightMargin, and when they are not margin params, a MarginLayoutParams copy is built
        // from them.
        if (imageView.layoutParams is ConstraintLayout.LayoutParams) {
            val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = DensityUtils.dp2px(
                helper.convertView.context, imageMarginRight)
        } else {
            val layoutParams = imageView.layoutParams as? ViewGroup.MarginLayoutParams
                ?: ViewGroup.MarginLayoutParams(imageView.layoutParams)
            layoutParams.rightMargin = DensityUtils.dp2px(
                helper.convertView.context, imageMarginRight
            )
            // Setting the params back through setLayoutParams makes the view lay out again with
            // the new margin, and it is the only way a newly built copy gets attached.
            imageView.layoutParams = layoutParams
        }
        // Stores the row's current layout position on the bean, so the bean posted to EventBus
        // below carries its place in the list.
        item.listPosition = helper.layoutPosition
        // Example: with the permission and canSwipe both true, a first contact (isFirst true)
        // still cannot swipe, while every other row can.
        helper.getView<SwipeMenuLayout>(R.id.mMerchantCustomerContactRoot)
            .setSwipeEnable(mHasDeleteAuth && canSwipe && !isFirst)
        // The handler is installed on every bind so its lambda captures this bind's bean; it
        // closes the swipe menu before posting the bean to the default EventBus.
        helper.getView<View>(R.id.mContactActionLl)?.let {
            it.setOnDelayClickListener {
                helper.getView<SwipeMenuLayout>(R.id.mMerchantCustomerContactRoot)
                    .smoothClose()
                EventBus.getDefault().post(item)
            }
        }
    }
}
