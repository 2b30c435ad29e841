/*
 * Runs the sale-contract list screen on top of CommonListActivity, with a quick filter bar and a
 * "more" panel that holds a single pricing-method group. initListParam creates the
 * ContractSaleListParam request object, and both select methods write the user's choices into it
 * in place.
 */
package com.galmera.cloud.merchants.merchant.module.contract.view.activity

import android.os.Bundle
import android.text.TextUtils

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.CustomerFilterTag
import com.galmera.cloud.merchants.merchant.entity.bean.TitleCustomerFilterTags
import com.galmera.cloud.merchants.merchant.module.common.bean.FilterBean
import com.galmera.cloud.merchants.merchant.module.common.bean.FilterSourceData
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.param.IListPageParam
import com.galmera.cloud.merchants.merchant.module.common.view.activity.CommonListActivity
import com.galmera.cloud.merchants.merchant.module.contract.param.ContractSaleListParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import kotlinx.coroutines.Dispatchers

/**
 * @description 销售合同列表页
 */
class CustomerScaleContractActivity : CommonListActivity() {

    /**
     * The bar entries come from the shared sale-contract filter factory, run on the Default
     * dispatcher.
     */
    override fun initFilterSourceData(): List<FilterBean> = FilterSourceData.generateSaleContractFilterSourceData(Dispatchers.Default)

    override fun initMoreFilterSourceData(): MutableList<TitleCustomerFilterTags> {
        // 数据源
        val values = mutableListOf<TitleCustomerFilterTags>()

        // 计价方式
        val feeType = mutableListOf<CustomerFilterTag>().also {
            // These ids are numeric strings because the panel branch for key 0 parses its value
            // with toInt.
            it.add(CustomerFilterTag(id = "1", tag = "按面积"))
            it.add(CustomerFilterTag(id = "2", tag = "按套"))
        }
        values.add(TitleCustomerFilterTags(title = "计价方式", filterTags = feeType))

        return values
    }

    /**
     * Each handled position parses its key with toInt, so a null key clears the field and a
     * non-numeric key throws. Position 3 and any unlisted position are ignored.
     */
    override fun selectListFilter(listParam: IListPageParam, parentPosition: Int, keyValue: KeyValueBean) {
        listParam as ContractSaleListParam
        when (parentPosition) {
            0 -> listParam.status = keyValue.key?.toInt()
            1 -> listParam.contractSource = keyValue.key?.toInt()
            2 -> listParam.payModelId = keyValue.key?.toInt()
            4 -> listParam.sortType = keyValue.key?.toInt()
        }
    }

    /**
     * The sign dates are always written. valuationType is reset to null when key 0 is absent and
     * is otherwise set from its value, so {0: "2"} gives valuationType 2.
     */
    override fun selectMoreFilter(listParam: IListPageParam, selectValue: MutableMap<Int, String>, startDate: String, endDate: String) {
        listParam as ContractSaleListParam
        listParam.signDateStart = startDate
        listParam.signDateEnd = endDate
        if (!selectValue.containsKey(0)) {
            listParam.valuationType = null
        }
        selectValue.forEach { (key, value) ->
            when (key) {
                0 -> listParam.valuationType = value.toInt()
            }
        }
    }

    /**
     * A null or empty customer id makes the request fall back to the current project id.
     */
    override fun initListParam(): BaseParamsInfo = ContractSaleListParam().apply {
        // 字段请求
        customerId = mCustomerId

        if (TextUtils.isEmpty(customerId)) {
            projectId = TokenHelper.getProjectId()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置标题
        setToolBarTitle(R.string.title_customer_activity_customer_scale_contract)
    }
}
