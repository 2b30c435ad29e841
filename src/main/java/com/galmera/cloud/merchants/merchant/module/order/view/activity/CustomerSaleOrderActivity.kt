/*
 * Sale order list screen built on CommonListActivity, following the same pattern as the lease
 * screen. It supplies the sale filter data, a single "change" tag group and a starting
 * OrderSaleListParam, and it writes filter choices into that param. Dropdown positions map to
 * status, valuation type, pay model and sort type. The only more-filter key handled is 0, the
 * change-status group.
 */
package com.galmera.cloud.merchants.merchant.module.order.view.activity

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
import com.galmera.cloud.merchants.merchant.module.order.param.OrderSaleListParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import kotlinx.coroutines.Dispatchers

class CustomerSaleOrderActivity : CommonListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolBarTitle(R.string.title_activity_customer_scale_order)
    }

    override fun initFilterSourceData(): MutableList<FilterBean> {
        return FilterSourceData.generateOrderSaleFilterSourceData(Dispatchers.Default)
    }

    override fun selectListFilter(listParam: IListPageParam, parentPosition: Int, keyValue: KeyValueBean) {
        listParam as OrderSaleListParam
        // Position 3 has no case and leaves the param unchanged. A null key clears the field, and
        // a non-numeric key makes toInt throw.
        when (parentPosition) {
            0 -> listParam.status = keyValue.key?.toInt()
            1 -> listParam.valuationType = keyValue.key?.toInt()
            2 -> listParam.payModelId = keyValue.key?.toInt()
            4 -> listParam.sortType = keyValue.key?.toInt()
        }
    }

    override fun selectMoreFilter(
        listParam: IListPageParam,
        selectValue: MutableMap<Int, String>,
        startDate: String,
        endDate: String
    ) {
        listParam as OrderSaleListParam
        // Both dates are written on every call, whatever values are passed in.
        listParam.subscribeDateStart = startDate
        listParam.subscribeDateEnd = endDate
        // changeStatus is reset first so that clearing the change group removes that filter. The
        // loop ignores keys other than 0.
        if (!selectValue.containsKey(0)) {
            listParam.changeStatus = null
        }
        for ((key, v) in selectValue) {
            when (key) {
                0 -> {
                    listParam.changeStatus = v.toInt()
                }
            }
        }
    }

    override fun initMoreFilterSourceData(): MutableList<TitleCustomerFilterTags> {
        val tags = mutableListOf<CustomerFilterTag>()
        // The keys "0", "1" and "2" are parsed into changeStatus by selectMoreFilter.
        tags.add(CustomerFilterTag("0", "无变更"))
        tags.add(CustomerFilterTag("1", "变更中"))
        tags.add(CustomerFilterTag("2", "有变更"))
        val first = TitleCustomerFilterTags("变更", tags)
        return mutableListOf(first)
    }

    override fun initListParam(): BaseParamsInfo {
        return OrderSaleListParam().apply {
            // projectId is always set here, so unlike the lease screen, the query carries the
            // project id even when a customer id is present. The conditional below assigns the
            // same value again.
            projectId = TokenHelper.getProjectId()
            customerId = mCustomerId
            if (TextUtils.isEmpty(mCustomerId)) {
                projectId = TokenHelper.getProjectId()
            }
        }
    }

}
