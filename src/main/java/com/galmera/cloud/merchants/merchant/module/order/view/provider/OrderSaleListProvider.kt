/*
 * Binds one sale-order row of a multi-type list, chosen by IListParam.TYPE_ORDER_SALE, to
 * list_demand_list. convert fills the status badge, customer, follow-up person, subscription date,
 * area, contract total and avatar from one OrderSaleItemBean, and hides the rent-period and
 * order-property views; getTimeStr trims the displayed date.
 */
package com.galmera.cloud.merchants.merchant.module.order.view.provider

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleOrderStatusEnum
import com.galmera.cloud.merchants.entity.bean.customer.OrderSaleItemBean
import com.galmera.cloud.merchants.entity.param.customer.IListParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.ui.image.NiceImageView
import java.math.BigDecimal

class OrderSaleListProvider : BaseItemProvider<OrderSaleItemBean, BaseViewHolder>() {

    override fun layout(): Int {
        return R.layout.list_demand_list
    }

    override fun viewType(): Int {
        return IListParam.TYPE_ORDER_SALE
    }

    override fun convert(helper: BaseViewHolder?, item: OrderSaleItemBean, position: Int) {
        // A null holder skips binding entirely; the root click is registered so the adapter's
        // child-click listener receives taps on the whole row.
        helper?.run {
            addOnClickListener(R.id.ll_item_root)
            setGone(R.id.mTextRentPeriod, false)
            setGone(R.id.mTextOrderProperty, false)
            setText(R.id.mTextTypeTitle, item.orderName)
            // A null status becomes Int.MAX_VALUE before the lookup, so newInstance is never
            // handed null.
            val statusBean = LeaseAndScaleOrderStatusEnum.newInstance(
                2,
                item.status?.toInt() ?: Int.MAX_VALUE
            )
            val mTextLabel = getView<TextView>(R.id.mTextLabel)
            mTextLabel.text = statusBean.statusName
            mTextLabel.setTextColor(statusBean.statusTextColor)
            // The cast requires mTextLabel's background in the layout to be a GradientDrawable;
            // any other drawable throws ClassCastException here.
            val background = mTextLabel.background as GradientDrawable
            background.setColor(statusBean.statusBackgroundColor)
            setText(R.id.mTextCompanyName, item.customerName)
            setText(R.id.mTextFollowPerson, "跟进人:${item.managerName ?: ""}")
            setText(R.id.mTextFollowDate, "认购时间:${getTimeStr(item)}")
            // Formats with two decimals in the default locale, e.g. 85.5 becomes 85.50.
            setText(
                R.id.tvLeftContent_top, (String.format("%.2f", item.saleOrderArea))
            )
            // stripTrailingZeros keeps only needed digits: 1200.50 shows as 1200.5, 1200.0 as 1200
            // (toPlainString avoids 1.2E+3), and a null total as 0.
            setText(
                R.id.tvRightContent_top, (BigDecimal.valueOf(item.contractTotalPrice ?: 0.00).stripTrailingZeros().toPlainString())
            )
            setText(R.id.tvRightContent_bottom, "合同总额(元)")
            setText(R.id.tvLeftContent_bottom, "认购面积(㎡)")
            val avatar = getView<NiceImageView>(R.id.mImageManagerAvatar)
            // With no photo URL, sex 2 gets the women default and every other value, null
            // included, the man default.
            if (item.headPhoto.isNullOrEmpty()) {
                avatar.setImageResource(if (item.sex == 2) R.mipmap.default_avatar_women else R.mipmap.default_avatar_man)
            } else {
                ImageHelper.loadImageFromGlide(mContext, item.headPhoto, avatar)
            }
            getView<ImageView>(R.id.mIconLamp)
                .setImageResource(R.mipmap.icon_sales_subscription)
        }
    }

    /**
     * Returns empty for a null date, otherwise at most its first 10 characters, e.g. a
     * 19-character timestamp keeps only the first 10.
     */
    private fun getTimeStr(item: OrderSaleItemBean): String {
        item.subscribeDate ?: return ""
        return if (item.subscribeDate!!.length > 10) item.subscribeDate!!.substring(0, 10) else item.subscribeDate!!
    }
}
