/*
 * Binds a mixed list of demand rows: section titles, demand cards, a "more" footer, and no-data
 * and no-permission placeholders. Each BaseDemandBean's item type selects a layout registered in
 * init. convert then switches on the holder's view type to fill that layout. A demand card
 * switches between rent and sale wording based on businessType, and its status badge text comes
 * from getLabel. Taps on the "more" row are passed to the adapter's child-click listener rather
 * than handled here.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.BaseDemandBean
import com.galmera.cloud.merchants.entity.bean.DemandTitleAndMoreBean
import com.galmera.cloud.merchants.entity.bean.DemandVOS
import com.galmera.cloud.merchants.merchant.R
import java.math.BigDecimal

/**
 * These are the item type values a BaseDemandBean returns, and each one needs a layout registered
 * in init.
 */
const val DEMAND_CONTENT = 0
const val DEMAND_TITLE = 1
const val DEMAND_MORE = 2
const val DEMAND_TYPE_NO_DATA_V4 = 3//无数据
const val DEMAND_TYPE_NO_PERMISSIONS_V4 = 4//无权限

class MerchantClientDemandV4Adapter(dataList: ArrayList<BaseDemandBean>) :
    BaseMultiItemQuickAdapter<BaseDemandBean, BaseViewHolder>(dataList) {

    /**
     * Types 3 and 4 are placeholders with no branch in convert, so their layouts are shown exactly
     * as inflated.
     */
    init {
        addItemType(DEMAND_CONTENT, R.layout.item_demand_v4)
        addItemType(DEMAND_TITLE, R.layout.item_demand_title_v4)
        addItemType(DEMAND_MORE, R.layout.item_demand_more_v4)
        addItemType(DEMAND_TYPE_NO_DATA_V4, R.layout.layout_adatper_empty_view_v4)
        addItemType(DEMAND_TYPE_NO_PERMISSIONS_V4, R.layout.loding_no_permissions_app_v4)
    }

    override fun convert(helper: BaseViewHolder, item: BaseDemandBean?) {
        when (helper.itemViewType) {
            DEMAND_CONTENT -> {
                // A content row whose bean is not a DemandVOS returns here without being bound.
                if (item !is DemandVOS) return
                helper.setGone(R.id.mTextRentPeriod, false)


                helper.setImageResource(
                    R.id.mIconLamp,
                    if ("1" == (item.businessType ?: "1")) R.mipmap.icon_lamp_rent else R.mipmap.icon_msg_sale
                )
                    .setText(R.id.mTextTypeTitle, item.demandName)
                    .setText(R.id.mTextCompanyName, item.companyName)
                    .setText(
                        R.id.tvRightContent_top,
                        if ("1" == (item.businessType ?: "1")) {
                            item.intentionRentFee
                        } else {
                            // The sale price is printed without trailing zeros or an exponent:
                            // 3000.0 becomes "3000", 1200.50 becomes "1200.5", and null becomes
                            // "0".
                            BigDecimal.valueOf(item.intentionalTotalPrice?.toDouble() ?: 0.0).stripTrailingZeros().toPlainString()
                        }
                    )
                    .setText(
                        R.id.tvRightContent_bottom,
                        if ("1" == (item.businessType ?: "1")) {
                            "意向租金(元/㎡/月)"
                        } else {
                            "意向总价(元)"
                        }
                    )
                    .setText(R.id.tvLeftContent_bottom, "需求面积(㎡)")

                // A null demandStatus is passed as 0 and reads 无.
                val mTextLabel = helper.getView<TextView>(R.id.mTextLabel)
                mTextLabel.text = getLabel(item.demandStatus ?: 0)
                // The cast requires the badge background to be a GradientDrawable, or it throws
                // ClassCastException; the fill colour is the same for every status.
                val shape = mTextLabel.background as GradientDrawable
                shape.setColor(0x1A0081FD)

                try {
                    // The area is shown with two decimals, so "85.5" becomes "85.50" and null
                    // becomes "0.00"; if parsing or formatting throws, the catch shows demandArea
                    // unformatted.
                    helper.setText(R.id.tvLeftContent_top, String.format("%.2f", item.demandArea?.toFloat() ?: 0f))
                } catch (e: Exception) {
                    helper.setText(R.id.tvLeftContent_top, item.demandArea)
                }


            }
            DEMAND_TITLE -> {
                val itemBean = item as? DemandTitleAndMoreBean
                itemBean?.also {
                    // The spacer's visibility depends on whether this holder is at adapter
                    // position 0, so the first title row is laid out differently from later ones.
                    helper.setGone(R.id.mSpaceView, helper.adapterPosition != 0)
                        .setText(R.id.mBaseInfoCategoryTitleTv, itemBean.title)
                }
            }
            DEMAND_MORE -> {
                // Registers mDemandMore for child clicks, so its taps reach the adapter's
                // item-child-click listener.
                helper.addOnClickListener(R.id.mDemandMore)
            }
        }
    }

    /**
     * 获取填报时间
     */
    private fun getTimeStr(item: DemandVOS): String {
        // When modifyTime is 0 the creation time is formatted instead; both paths use
        // DateUtils.FORMAT_1.
        return if (item.modifyTime != 0L) {
            DateUtils.getTimeString(item.modifyTime, DateUtils.FORMAT_1)
        } else {
            DateUtils.getTimeString(item.createTime, DateUtils.FORMAT_1)
        }
    }

    /**
     * 需求跟进状态全称
     */
    private fun getLabel(demandStatus: Int): String {
        // Only statuses 1 to 4 have names; 0, negatives and anything above 4 fall through to 无.
        return when (demandStatus) {
            1 -> "需求确认"
            2 -> "方案报价"
            3 -> "签订订单"
            4 -> "签订合同"
            else -> "无"
        }
    }
}
