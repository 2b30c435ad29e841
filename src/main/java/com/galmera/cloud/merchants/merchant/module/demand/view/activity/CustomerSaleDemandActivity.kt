/*
 * Reuses the lease demand screen's filter handling for sale demands. It overrides only the toolbar
 * title, the filter options and the business type in the starting query. Selecting filters and
 * date ranges still goes through the parent's callbacks.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.activity

import android.os.Bundle
import android.text.TextUtils

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.bean.FilterBean
import com.galmera.cloud.merchants.merchant.module.common.bean.FilterSourceData
import com.galmera.cloud.merchants.merchant.module.common.param.DemandListParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

class CustomerSaleDemandActivity : CustomerLeaseDemandActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate, so this title replaces the lease title the parent has just
        // set.
        setToolBarTitle(R.string.title_activity_customer_scale_demand)
    }

    override fun initFilterSourceData(): MutableList<FilterBean> {
        // false selects the sale variant of the demand filter options instead of the lease one.
        return FilterSourceData.generateDemandFilterSourceData(false)
    }

    /**
     * Mirrors the parent's query builder; only businessType differs (2 instead of 1).
     */
    override fun initListParam(): BaseParamsInfo {
        val listParam = DemandListParam()
        listParam.customerId = mCustomerId
        listParam.businessType = 2
        //如果customerId为null 说明列表为项目下所有客户的需求
        if (TextUtils.isEmpty(listParam.customerId)) {
            listParam.projectId = TokenHelper.getProjectId()
        }
        return listParam
    }
}
