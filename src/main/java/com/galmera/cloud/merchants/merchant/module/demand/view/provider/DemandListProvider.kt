/*
 * Binds one demand record to a row of a multi-type list, registered under the TYPE_DEMAND view
 * type. businessType chooses the rent or sale presentation, which sets the lamp icon, the price
 * value and its caption. The avatar falls back to a default picture chosen by sex, the status code
 * maps to a label text, and the area is shown with two decimals.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.provider

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.global.helper.ImageHelper
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.DemandVOS
import com.galmera.cloud.merchants.entity.param.customer.IListParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.ui.image.NiceImageView
import java.math.BigDecimal

class DemandListProvider : BaseItemProvider<DemandVOS, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.list_demand_list
    }

    override fun convert(helper: BaseViewHolder?, item: DemandVOS, position: Int) {
        helper?.apply {
            addOnClickListener(R.id.ll_item_root)
            setGone(R.id.mTextRentPeriod, false)
            setGone(R.id.mTextOrderProperty, false)
            // A null businessType counts as "1", so such records get the rent presentation.
            val isSR = (item.businessType ?: "1") == "1"
            setImageResource(R.id.mIconLamp, if (isSR) R.mipmap.icon_lamp_rent else R.mipmap.icon_msg_sale)
            setText(R.id.mTextTypeTitle, item.demandName)
            setText(R.id.mTextCompanyName, item.companyName)
            setText(R.id.mTextFollowPerson, "招商经理:${item.creator ?: ""}")
            setText(R.id.mTextFollowDate, "更新时间:" + getTimeStr(item))
            // For sales, a null price becomes 0.0. stripTrailingZeros with toPlainString turns
            // 1500.50 into "1500.5" and 2000.0 into "2000" rather than "2E+3".
            setText(R.id.tvRightContent_top, if (isSR) item.intentionRentFee else BigDecimal.valueOf(item.intentionalTotalPrice?:0.0).stripTrailingZeros().toPlainString())
            setText(R.id.tvRightContent_bottom, if (isSR) "意向租金(元/㎡/月)" else "意向总价(元)")
            setText(R.id.tvLeftContent_bottom, "需求面积(㎡)")

            val stringHeadPhoto = item.headPhoto
            val mImageManagerAvatar = getView<NiceImageView>(R.id.mImageManagerAvatar)
            // A null or empty photo uses a default avatar: sex 2 gets the women's picture, and any
            // other value, null included, gets the man's.
            if (stringHeadPhoto == null || stringHeadPhoto.isEmpty()) {
                val sex = item.sex ?: -1
                mImageManagerAvatar.setImageResource(if (sex == 2) R.mipmap.default_avatar_women else R.mipmap.default_avatar_man)
            } else {
                ImageHelper.loadImageFromGlide(mContext, item.headPhoto, mImageManagerAvatar)
            }
            //需求标签
            val textLabel = getView<TextView>(R.id.mTextLabel)
            textLabel.text = getLabel(item.demandStatus ?: 0)
            (textLabel.background as GradientDrawable).setColor(0x1a0081fd)
            try {
                // A non-numeric demandArea makes toFloat throw, so the catch shows the raw text
                // instead. For example, "12.345" shows as "12.35", and null shows as "0.00".
                setText(R.id.tvLeftContent_top, String.format("%.2f", item.demandArea?.toFloat() ?: 0f))
            } catch (e: Exception) {
                setText(R.id.tvLeftContent_top, item.demandArea)
            }

        }
    }

    /**
     * 获取最新更新时间
     */
    private fun getTimeStr(item: DemandVOS): String {
        // A modifyTime of 0 is treated as never modified, so the creation time is shown instead.
        return if (item.modifyTime != 0L) {
            DateUtils.getTimeString(item.modifyTime, DateUtils.FORMAT_1)
        } else {
            DateUtils.getTimeString(item.createTime, DateUtils.FORMAT_1)
        }
    }

    /**
     * 格式化需求标签内容
     *
     * @param label 标签类型
     */
    private fun getLabel(label: Int): String {
        // Only codes 1 to 4 have names; 0, which a null status becomes, and every other code fall
        // through to "无".
        when (label) {
            1 -> return "需求确认"
            2 -> return "方案报价"
            3 -> return "签订订单"
            4 -> return "签订合同"
            else -> {
            }
        }
        return "无"
    }

    /**
     * Tells the multi-type adapter to render rows of this view type with this provider.
     */
    override fun viewType(): Int {
        return IListParam.TYPE_DEMAND
    }
}
