/*
 * Fills the sale-contract variant of the same CommonDetailActivity-based screen and header layout
 * as the lease version, differing in bean type, labels and which fields fill the shared views.
 * onCreate sets the title and restyles the status label, bindHeaderData maps a
 * ContractSaleBasicInfo onto the header, and initTabParam builds four tab parameters that match
 * titles by position. Tapping the customer block picks a route from an int extra on the launching
 * intent.
 */
package com.galmera.cloud.merchants.merchant.module.contract.view.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleContractStatusEnum
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.param.CommonDetailParam
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.view.activity.CommonDetailActivity
import com.galmera.cloud.merchants.merchant.module.contract.bean.ContractSaleBasicInfo
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.ui.text.NumberTextView

import java.math.BigDecimal

class ContractSaleDetailActivity : CommonDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.mApproveTitleTV).text = "销售合同详情"
        // The label's background and its "售" text do not depend on any bean, so they are set once
        // at creation rather than in bindHeaderData.
        findViewById<TextView>(R.id.mTextStatusLabel).setBackgroundResource(R.drawable.fill_round_0784ff_2_dp)
        findViewById<TextView>(R.id.mTextStatusLabel).text = "售"
    }

    override fun bindHeaderData(bean: IDetailInfoResultBean) {
        // Smart cast to ContractSaleBasicInfo; any other bean type throws ClassCastException
        // before any view changes.
        bean as ContractSaleBasicInfo

        findViewById<TextFontView>(R.id.mTextName).text = "        ${bean.contractName}"

        findViewById<TextView>(R.id.mTextCompanyName).text = bean.customerName

        findViewById<ConstraintLayout>(R.id.mLayoutCustomer).setOnDelayClickListener {
            // A missing extra reads as 0, the customer-management route; a null intent, or any
            // value other than 0 and 1, matches no branch, so the tap does nothing.
            var type = intent?.getIntExtra("intent_data_key2", 0)
            when (type) {
                //客户管理
                0 -> {
                    // The CustomerDetailDto here takes managerNo where the lease screen uses
                    // processorNo.
                    navigationActivityFromPair(this, "/Merchant/ClientDetailV3", Pair("intent_data_key", CustomerDetailDto(bean.customerId, bean.managerNo)))
                }
                //公共数据
                1 -> {
                    navigationActivityFromPair(this, "/Merchant/PubResDetail", Pair("intent_data_key", CustomerDetailDto(bean.customerId, bean.managerNo)))
                }
            }
        }

        //销售合同状态
        val statusEnum = LeaseAndScaleContractStatusEnum.newInstance(2, bean.status ?: Int.MAX_VALUE)
        // The status enum is built with kind 2 for sale contracts, and a null status is sent as
        // Int.MAX_VALUE. Below, mTextOperationManager and mTextChangeStatus show contract source
        // and payment type despite their ids, and mTextEnterStatus is hidden.
        findViewById<TextView>(R.id.mTextType).text = statusEnum.statusName
        findViewById<TextView>(R.id.mTextType).setTextColor(statusEnum.statusTextColor)
        (findViewById<TextView>(R.id.mTextType).background as GradientDrawable).setColor(statusEnum.statusBackgroundColor)

        //跟进人
        findViewById<TextView>(R.id.mTextFollowPerson).text = getSpanStr("跟进人: ", bean.managerName)

        //合同来源
        findViewById<TextView>(R.id.mTextOperationManager).text = getSpanStr("合同来源: ", bean.contractSourceDesc)

        //付款方式
        findViewById<TextView>(R.id.mTextChangeStatus).text = getSpanStr("付款方式：", bean.payTypeName)

        //销售合同不显示入驻/退租
        findViewById<TextView>(R.id.mTextEnterStatus).visibility = View.GONE

        //认购面积
        findViewById<NumberTextView>(R.id.tvLeftContent_top).text = BigDecimal.valueOf(bean.saleContractArea ?: 0.0).stripTrailingZeros().toPlainString()

        //合同总价
        findViewById<NumberTextView>(R.id.tvRightContent_top).text = BigDecimal.valueOf(bean.contractTotalPrice ?: 0.0).stripTrailingZeros().toPlainString()

        // Area and total price above go through BigDecimal rather than DecimalFormat, so there is
        // no two-decimal rounding: valueOf(120.0) strips to 1.2E+2 and toPlainString prints "120",
        // 120.50 prints "120.5", and null values fall back to 0.0.
        findViewById<TextView>(R.id.tvLeftContent_bottom).text = "认购面积(㎡)"
    }

    /**
     * Same four-tab order as titles: basic, resource, cost, other; unlike the lease screen, none
     * of these entries sets businessName.
     */
    override fun initTabParam(): MutableList<CommonDetailParam> {
        val items = ArrayList<CommonDetailParam>()
        items.add(CommonDetailParam().apply {
            this.businessId = id
            this.type = ICommonTabParam.CONTRACT_SALE_BASIC_INFO
        })
        items.add(CommonDetailParam().apply {
            this.businessId = id
            this.type = ICommonTabParam.CONTRACT_SALE_RESOURCE_INFO
        })
        items.add(CommonDetailParam().apply {
            this.businessId = id
            this.type = ICommonTabParam.CONTRACT_SALE_COST_INFO
        })
        items.add(CommonDetailParam().apply {
            this.businessId = id
            this.type = ICommonTabParam.CONTRACT_SALE_OTHER_INFO
        })

        return items
    }

    /**
     * The lease screen uses the same header layout, which is why some view ids there name lease
     * fields.
     */
    override val headerViewId = R.layout.layout_contract_detail_header

    /**
     * These titles must stay in the order in which initTabParam adds its entries.
     */
    override val titles = arrayOf("基本信息", "资源信息", "费用信息", "其他信息")

}
