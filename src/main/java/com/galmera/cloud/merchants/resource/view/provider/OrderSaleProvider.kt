/*
 * Binds sale orders (OrderSaleItemBean) to the same item_order_contract row as view type 4.
 * convert hides the lease-period line, sets a status label coloured from
 * LeaseAndScaleOrderStatusEnum with first argument 2, and fills the manager, subscription area,
 * subscription date and avatar. onClick opens the sale detail route with the order id only if the
 * action permission check passes, and otherwise shows a toast.
 */
package com.galmera.cloud.merchants.resource.view.provider

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.global.helper.ImageHelper
import com.td.framework.global.router.RouterHelper
import com.td.framework.utils.DateUtils
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleOrderStatusEnum
import com.galmera.cloud.merchants.entity.bean.customer.OrderSaleItemBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.ui.image.NiceImageView

class OrderSaleProvider : BaseItemProvider<OrderSaleItemBean, BaseViewHolder>() {

    override fun viewType(): Int {
        return 4
    }

    override fun layout(): Int {
        return R.layout.item_order_contract
    }

    override fun convert(
        helper: BaseViewHolder?,
        item: OrderSaleItemBean,
        position: Int
    ) {
        helper?.let {
            // Registers ll_item_root for the adapter's child-click callback; OrderRentProvider
            // does not register it.
            helper.addOnClickListener(R.id.ll_item_root)
            // The layout is shared with lease rows, so the period line is hidden here.
            helper.setGone(R.id.mTextRentPeriod, false)
            helper.setText(R.id.mTextTypeTitle, item.orderName)
            val leaseAndScaleEnum: LeaseAndScaleOrderStatusEnum =
                LeaseAndScaleOrderStatusEnum.newInstance(2, item.status ?: Int.MAX_VALUE)
            val textStatus: TextView = helper.getView(R.id.mTextLabel)
            textStatus.text = leaseAndScaleEnum.statusName
            textStatus.setTextColor(leaseAndScaleEnum.statusTextColor)
            val background = textStatus.background
            (background as GradientDrawable).setColor(leaseAndScaleEnum.statusBackgroundColor)
            helper.setText(R.id.mTextCompanyName, item.customerName)
            // The follower name comes from managerNoName, not processorName as in lease rows.
            helper.setText(R.id.mTextFollowPerson, "跟进人:${item.managerNoName}")
            helper.setGone(R.id.mTextFollowDate, false)
            // Two-decimal formatting in the default locale, for example 80.0 shows as "80.00".
            helper.setText(R.id.tvLeftContent_top, String.format("%.2f", item.saleOrderArea))
            helper.setText(
                R.id.tvRightContent_top, DateUtils.getTimeString(item.subscribeDate?.toLong(),
                    DateUtils.FORMAT_1)
            )
            helper.setText(R.id.tvRightContent_bottom, "认购时间")
            helper.setText(R.id.tvLeftContent_bottom, "认购面积(㎡)")

            //设置头像
            val avatar: NiceImageView = helper.getView(R.id.mImageManagerAvatar)
            if (item.processorImg.isNullOrEmpty()) {
                // Only sex 2 chooses the female default avatar; null or other values get the male
                // one.
                if (null != item.sex && 2 == item.sex) {
                    avatar.setImageResource(R.mipmap.default_avatar_women)
                } else {
                    avatar.setImageResource(R.mipmap.default_avatar_man)
                }
            } else {
                ImageHelper.loadImageFromGlide(mContext, item.processorImg, avatar)
            }
            //设置右下角
            val iconLamp: ImageView = helper.getView(R.id.mIconLamp)
            // The corner icon marks the row as a sale; lease rows use icon_item_order_rent.
            iconLamp.setImageResource(R.mipmap.icon_sales_subscription)
        }
    }

    private fun getTimeStr(item: OrderSaleItemBean): String {
        item.subscribeDate?.let {
            return if (it.length > 10) it.substring(0, 10) else it
        }
        return ""
    }

    override fun onClick(
        helper: BaseViewHolder?,
        data: OrderSaleItemBean,
        position: Int
    ) {
        // The action code "A0876" gates the sale detail screen.
        if (AuthenticationHelper.checkActionAuth("A0876")) {
            RouterHelper.navigationActivityFromPair(
                "/Merchant/OrderSaleDetail",
                mContext as Activity,
                "intent_data_key" to data.id.toString()
            )
        }else{
            T.showToast("暂无查看权限")
        }
    }
}
