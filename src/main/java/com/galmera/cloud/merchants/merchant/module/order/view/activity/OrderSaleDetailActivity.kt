/*
 * Shows the detail screen for one sale (subscription) order on top of CommonDetailActivity.
 * bindHeaderData fills the shared header from the loaded bean and wires the customer block to a
 * detail route. initTabParam builds one query param per tab, in the same order as the four titles.
 * onCreate relabels the header after the base class has set up the layout.
 */
package com.galmera.cloud.merchants.merchant.module.order.view.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleOrderStatusEnum
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.param.CommonDetailParam
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.view.activity.CommonDetailActivity
import com.galmera.cloud.merchants.merchant.module.order.bean.OrderSaleBasicInfo
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.ui.text.NumberTextView

import java.math.BigDecimal

class OrderSaleDetailActivity : CommonDetailActivity() {
    override val titles: Array<String> = arrayOf("基本信息", "资源信息", "费用信息", "其他信息")

    override fun bindHeaderData(bean: IDetailInfoResultBean) {
        // The cast throws ClassCastException if the base class passes any other
        // IDetailInfoResultBean implementation.
        val basicInfo = bean as OrderSaleBasicInfo
        findViewById<TextFontView>(R.id.mTextName).text = "        ${basicInfo.orderName}"
        findViewById<TextView>(R.id.mTextCompanyName).text = basicInfo.customerName
        findViewById<ConstraintLayout>(R.id.mLayoutCustomer).setOnDelayClickListener {
            // 0: customer detail, 1: public resource detail
            val queryOrderType = intent?.getIntExtra("intent_data_key2", 0)
            // queryOrderType is null when intent is null, and any value other than 0 or 1 matches
            // no branch, so the click then does nothing. Both routes receive the same
            // CustomerDetailDto.
            when (queryOrderType) {
                0 -> navigationActivityFromPair(
                        "/Merchant/ClientDetailV3",
                        "intent_data_key" to CustomerDetailDto(
                                bean.customerId,
                                bean.managerNo))
                1 -> navigationActivityFromPair(
                        "/Merchant/PubResDetail",
                        "intent_data_key" to CustomerDetailDto(
                                bean.customerId,
                                bean.managerNo))
            }
        }

        // A null status falls back to 10000. The first argument 2 is the list type that
        // CustomerOrderAdapter treats as non-lease, which it labels 售.
        val status = LeaseAndScaleOrderStatusEnum.newInstance(2, basicInfo.status
                ?: 10000)
        findViewById<TextView>(R.id.mTextType).run {
            text = status.statusName
            setTextColor(status.statusTextColor)
            // This assumes the layout gives mTextType a GradientDrawable background. Otherwise the
            // cast throws when the header is bound.
            background.run { (this as GradientDrawable).setColor(status.statusBackgroundColor) }
        }
        val pre = "跟进人: "
        findViewById<TextView>(R.id.mTextContact).text = getSpanStr(pre, basicInfo.managerName)

        // stripTrailingZeros plus toPlainString avoids scientific notation. For example, 100.0
        // becomes 1E+2 and then prints as "100", 120.50 prints as "120.5", and a null area prints
        // as "0".
        findViewById<NumberTextView>(R.id.tvLeftContent_top).text = BigDecimal.valueOf(basicInfo.saleOrderArea ?: 0.0).stripTrailingZeros().toPlainString()
        findViewById<NumberTextView>(R.id.tvRightContent_top).text = BigDecimal.valueOf(basicInfo.contractTotalPrice
                ?: 0.0).stripTrailingZeros().toPlainString()
        findViewById<TextView>(R.id.tvLeftContent_bottom).text = "认购面积(m²)"
        findViewById<TextView>(R.id.tvRightContent_bottom).text = "合同总额(元)"
    }

    override val headerViewId: Int get() = R.layout.layout_common_detail_header
    /**
     * All four params share businessId = id and differ only in type. Their order has to match
     * titles so each tab label lines up with its query.
     */
    override fun initTabParam(): List<CommonDetailParam> {
        val params = ArrayList<CommonDetailParam>()
        params.add(CommonDetailParam().apply {
            businessId = id
            this.type = ICommonTabParam.ORDER_SALE_BASIC_INFO
        })
        params.add(CommonDetailParam().apply {
            businessId = id
            this.type = ICommonTabParam.ORDER_SALE_RESOURCE_INFO
        })
        params.add(CommonDetailParam().apply {
            businessId = id
            this.type = ICommonTabParam.ORDER_SALE_COST_INFO
        })
        params.add(CommonDetailParam().apply {
            businessId = id
            this.type = ICommonTabParam.ORDER_SALE_OTHER_INFO
            businessName = ""
        })
        return params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The header views are looked up only after super.onCreate, which is assumed to have set
        // the content view.
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.mApproveTitleTV).text = "认购单详情"
        findViewById<TextView>(R.id.mTextStatusLabel).setBackgroundResource(R.drawable.fill_round_0784ff_2_dp)
        findViewById<TextView>(R.id.mTextStatusLabel).text = "售"
    }
}
