/*
 * Binds lease orders (OrderLeaseItemBean) to the shared item_order_contract row as view type 3 of
 * a multi-type list adapter. convert fills the row with period and nature text, a status label
 * coloured from LeaseAndScaleOrderStatusEnum, the area, the trimmed update time from getTimeStr
 * and the processor avatar. onClick opens the lease detail route with the order id only when the
 * action permission check passes, and otherwise shows a toast.
 */
package com.galmera.cloud.merchants.resource.view.provider

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.global.helper.ImageHelper
import com.td.framework.global.router.RouterHelper
import com.td.framework.utils.DateUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleOrderStatusEnum
import com.galmera.cloud.merchants.entity.bean.customer.OrderLeaseItemBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.ui.image.NiceImageView

class OrderRentProvider : BaseItemProvider<OrderLeaseItemBean, BaseViewHolder>() {

    override fun viewType(): Int {
        // The adapter picks this provider for items whose type is 3; OrderSaleProvider uses 4 with
        // the same layout.
        return 3
    }

    override fun layout(): Int {
        return R.layout.item_order_contract
    }

    override fun convert(
        helper: BaseViewHolder?,
        item: OrderLeaseItemBean,
        position: Int
    ) {
        helper?.let {
            // Builds "租期:" followed by the period text in the colour set on it, then the start and
            // end dates as yyyy-MM-dd in brackets; a null period falls back to "0个月".
            val rentPeriod: SpannableStringBuilder = SpannableStringUtils.getBuilder("租期:")
                .append(item.leasePeriodShow ?: "0个月")
                .setForegroundColor(Color.parseColor("#474F66"))
                .append("(${DateUtils.getTimeString(item.leaseStartDate?.toLong(),
                    "yyyy-MM-dd")}至${DateUtils.getTimeString(item.leaseEndDate?.toLong(),
                    "yyyy-MM-dd")})")
                .create()
            val nature = SpannableStringUtils.getBuilder("订单性质:")
                .append("${if ("industry" == item.orderBusinessType) "产业" else "商业"}")
                .setForegroundColor(Color.parseColor("#474F66"))
                .create()
            helper.setText(R.id.mTextRentPeriod, rentPeriod)
            helper.setText(R.id.mTextNature, nature)
            helper.setText(R.id.mTextTypeTitle, item.orderName)
            val leaseAndScaleEnum: LeaseAndScaleOrderStatusEnum =
                LeaseAndScaleOrderStatusEnum.newInstance(1, item.status ?: Int.MAX_VALUE)
            val textStatus: TextView = helper.getView(R.id.mTextLabel)
            textStatus.text = leaseAndScaleEnum.statusName
            textStatus.setTextColor(leaseAndScaleEnum.statusTextColor)
            val background = textStatus.background
            (background as GradientDrawable).setColor(leaseAndScaleEnum.statusBackgroundColor)
            helper.setText(R.id.mTextCompanyName, item.customerName)
            helper.setText(R.id.mTextFollowPerson, "跟进人:${item.processorName}")
            helper.setGone(R.id.mTextFollowDate, false)
            // Formats to two decimals in the default locale, so 12.5 shows as "12.50"; a null area
            // prints "null".
            helper.setText(R.id.tvLeftContent_top, String.format("%.2f", item.leaseArea))
            helper.setText(
                R.id.tvRightContent_top,
                getTimeStr(item)
            )
            helper.setText(R.id.tvRightContent_bottom, "更新时间")
            helper.setText(R.id.tvLeftContent_bottom, "租赁面积(㎡)")
            //设置头像
            val avatar: NiceImageView = helper.getView(R.id.mImageManagerAvatar)
            if (item.processorImg.isNullOrEmpty()) {
                // Only sex 2 picks the female default; null or any other value falls to the male
                // default.
                if (null != item.sex && 2 == item.sex) {
                    avatar.setImageResource(R.mipmap.default_avatar_women)
                } else {
                    avatar.setImageResource(R.mipmap.default_avatar_man)
                }
            } else {
                // Used only when processorImg is non-empty; empty or null uses the default avatars
                // above.
                ImageHelper.loadImageFromGlide(mContext, item.processorImg, avatar)
            }
            //设置右下角
            val iconLamp: ImageView = helper.getView(R.id.mIconLamp)
            iconLamp.setImageResource(R.mipmap.icon_item_order_rent)
        }
    }

    /**
     * Keeps at most the first 10 characters of modifyTime, so a 19-character timestamp is cut to
     * its date part and an 8-character value is returned whole; null gives "".
     */
    private fun getTimeStr(item: OrderLeaseItemBean): String {
        item.modifyTime?.let {
            return if (it.length > 10) it.substring(0, 10) else it
        }
        return ""
    }

    override fun onClick(
        helper: BaseViewHolder?,
        data: OrderLeaseItemBean,
        position: Int
    ) {
        // The action code "A0807" gates access to the detail screen.
        if (AuthenticationHelper.checkActionAuth("A0807")) {
            RouterHelper.navigationActivityFromPair(
                "/Merchant/OrderLeaseDetail",
                mContext as Activity,
                "intent_data_key" to data.id.toString()
            )
        }else{
            T.showToast("暂无查看权限")
        }
    }

}
