/*
 * Fills the lease-contract variant of a contract detail screen built on CommonDetailActivity.
 * onCreate sets the title, and bindHeaderData copies one ContractLeaseBasicInfo into the views of
 * the header layout named by headerViewId. initTabParam supplies one parameter object per tab, and
 * these line up by position with the four entries of titles. Tapping the customer block reads an
 * int extra from the launching intent to choose which customer detail route to open.
 */
package com.galmera.cloud.merchants.merchant.module.contract.view.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleContractStatusEnum
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.bean.CommonType
import com.galmera.cloud.merchants.merchant.module.common.param.CommonDetailParam
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.view.activity.CommonDetailActivity
import com.galmera.cloud.merchants.merchant.module.contract.bean.ContractLeaseBasicInfo
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.ui.text.NumberTextView

import java.text.DecimalFormat

class ContractLeaseDetailActivity : CommonDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.mApproveTitleTV).text = "租赁合同详情"
    }

    override fun bindHeaderData(bean: IDetailInfoResultBean) {
        // Smart cast: every later bean access uses ContractLeaseBasicInfo's fields, and any other
        // IDetailInfoResultBean throws ClassCastException here, before any view is changed.
        bean as ContractLeaseBasicInfo

        findViewById<TextFontView>(R.id.mTextName).text = "        ${bean.contractName}"

        findViewById<TextView>(R.id.mTextCompanyName).text = bean.customerName

        findViewById<ConstraintLayout>(R.id.mLayoutCustomer).setOnDelayClickListener {
            // The extra defaults to 0 when absent, so a caller that sets nothing gets the
            // customer-management route; a null intent yields null and, like any value other than
            // 0 or 1, matches no branch, so the tap does nothing.
            var type = intent?.getIntExtra("intent_data_key2", 0)
            when (type) {
                //客户管理
                0 -> {
                    // Both routes pass the same CustomerDetailDto, built from customerId and
                    // processorNo, under one key; only the route path differs.
                    navigationActivityFromPair(this, "/Merchant/ClientDetailV3", Pair("intent_data_key", CustomerDetailDto(bean.customerId, bean.processorNo)))
                }
                //公共数据
                1 -> {
                    navigationActivityFromPair(this, "/Merchant/PubResDetail", Pair("intent_data_key", CustomerDetailDto(bean.customerId, bean.processorNo)))
                }
            }
        }

        //租赁合同状态
        val statusEnum = LeaseAndScaleContractStatusEnum.newInstance(1, bean.status ?: Int.MAX_VALUE)
        // Name, text colour and background colour all come from the one status enum built just
        // above with kind 1 (the sale screen passes 2), where a null status is sent as
        // Int.MAX_VALUE; the background cast below requires mTextType's background to be a
        // GradientDrawable.
        findViewById<TextView>(R.id.mTextType).text = statusEnum.statusName
        findViewById<TextView>(R.id.mTextType).setTextColor(statusEnum.statusTextColor)
        (findViewById<TextView>(R.id.mTextType).background as GradientDrawable).setColor(statusEnum.statusBackgroundColor)

        //跟进人
        findViewById<TextView>(R.id.mTextFollowPerson).text = getSpanStr("跟进人: ", bean.processorName)

        //运营经理
        findViewById<TextView>(R.id.mTextOperationManager).text = getSpanStr("运营经理: ", bean.operatorName)

        //变更状态
        findViewById<TextView>(R.id.mTextChangeStatus).text = getSpanStr("变更状态: ", CommonType.getEnterStatus(bean.alterStatus))

        //入驻/退租
        findViewById<TextView>(R.id.mTextEnterStatus).text = getSpanStr("入驻/退租：", bean.enterStatusDes)

        //租赁面积
        findViewById<NumberTextView>(R.id.tvLeftContent_top).text = "${bean.leaseArea ?: 0.0f}"

        //租赁价格
        val df = DecimalFormat("0.##")
        // The pattern "0.##" keeps at most two decimals and drops trailing zeros, so 1234.5f shows
        // "1234.5", 12.0f shows "12", 3.456f shows "3.46", and a null totalAmount shows "0"; the
        // area line above uses Float's toString instead, so 120f shows "120.0".
        findViewById<NumberTextView>(R.id.tvRightContent_top).text = df.format(bean.totalAmount ?: 0.0f)

        // Only the left caption is set in this method; the right caption is not touched here.
        findViewById<TextView>(R.id.tvLeftContent_bottom).text = "租赁面积(㎡)"
    }

    /**
     * This header layout is shared with the sale contract screen, and bindHeaderData looks up its
     * view ids.
     */
    override val headerViewId = R.layout.layout_contract_detail_header

    override val titles = arrayOf("基本信息", "资源信息", "费用信息", "其他信息")
    /**
     * Builds the four tab parameters in the same order as titles: basic, resource, cost, other;
     * each carries this screen's id as businessId and a type constant naming the lease tab.
     */
    override fun initTabParam(): MutableList<CommonDetailParam> {
        val items = ArrayList<CommonDetailParam>()
        items.add(CommonDetailParam().apply {
            this.businessId = id
            this.type = ICommonTabParam.CONTRACT_LEASE_BASIC_INFO
        })
        items.add(CommonDetailParam().apply {
            this.businessId = id
            this.type = ICommonTabParam.CONTRACT_LEASE_RESOURCE_INFO
        })
        items.add(CommonDetailParam().apply {
            this.businessId = id
            this.type = ICommonTabParam.CONTRACT_LEASE_COST_INFO
        })
        items.add(CommonDetailParam().apply {
            this.businessId = id
            this.type = ICommonTabParam.CONTRACT_LEASE_OTHER_INFO
            // Only the other-info tab gets a businessName; the other three leave it unset.
            this.businessName = "cooperate_business_contract"
        })

        return items
    }
}
