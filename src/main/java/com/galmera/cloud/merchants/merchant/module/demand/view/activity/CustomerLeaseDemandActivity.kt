/*
 * Adapts the shared list screen to one customer's lease demands. It supplies the filter options,
 * writes the user's filter choices into a DemandListParam, and builds the starting query.
 * initListParam creates that DemandListParam. The two filter callbacks cast their parameter to it,
 * so a subclass must keep returning that type.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.activity

import android.os.Bundle
import android.text.TextUtils

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.TitleCustomerFilterTags
import com.galmera.cloud.merchants.merchant.module.common.bean.FilterBean
import com.galmera.cloud.merchants.merchant.module.common.bean.FilterSourceData
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.param.DemandListParam
import com.galmera.cloud.merchants.merchant.module.common.param.IListPageParam
import com.galmera.cloud.merchants.merchant.module.common.view.activity.CommonListActivity
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

open class CustomerLeaseDemandActivity : CommonListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the toolbar already exists when this title is set.
        setToolBarTitle(R.string.title_activity_customer_lease_demand)
    }

    override fun initFilterSourceData(): MutableList<FilterBean> {
        // Passing true asks for the lease variant of the demand filter options; the sale subclass
        // passes false.
        return FilterSourceData.generateDemandFilterSourceData(true)
    }

    /**
     * parentPosition is the filter column index. Column 0 sets demandStatus and column 2 sets
     * sortType, each from the key parsed as Int. Any other column, for example 1, leaves the query
     * unchanged. A null key stores null, and a non-numeric key makes toInt throw
     * NumberFormatException.
     */
    override fun selectListFilter(listParam: IListPageParam, parentPosition: Int, keyValue: KeyValueBean) {
        val demandListParam = listParam as DemandListParam
        when (parentPosition) {
            0 -> {
                demandListParam.demandStatus = keyValue.key?.toInt()
            }
            2 -> {
                demandListParam.sortType = keyValue.key?.toInt()
            }
        }
    }

    /**
     * Stores only the chosen start and end dates as the creation-time range. The selectValue map
     * is not read.
     */
    override fun selectMoreFilter(listParam: IListPageParam, selectValue: MutableMap<Int, String>, startDate: String, endDate: String) {
        val demandListParam = mParam as DemandListParam
        demandListParam.createTimeStart = startDate
        demandListParam.createTimeEnd = endDate
    }

    override fun initMoreFilterSourceData(): MutableList<TitleCustomerFilterTags> {
        // Returns no extra tag groups, so the more-filter only carries the date range.
        return mutableListOf()
    }

    override fun initListParam(): BaseParamsInfo {
        val listParam = DemandListParam()
        listParam.customerId = mCustomerId
        // Business type 1 marks lease demands; CustomerSaleDemandActivity uses 2 with the same
        // query shape.
        listParam.businessType = 1
        //如果customerId为null 说明列表为项目下所有客户的需求
        if (TextUtils.isEmpty(listParam.customerId)) {
            listParam.projectId = TokenHelper.getProjectId()
        }
        return listParam
    }
}
