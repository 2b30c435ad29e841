/*
 * Adapts the generic list screen to demand records: it supplies filter sources, writes the chosen
 * filters into a DemandListParam and builds the first query param. Quick filters set status or
 * sort order. The more-filter panel only applies its date range. The more-filter groups are built
 * lazily from fixed status and type tag lists.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.activity

import android.text.TextUtils
import android.util.Log
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.merchant.entity.bean.CustomerFilterTag
import com.galmera.cloud.merchants.merchant.entity.bean.TitleCustomerFilterTags
import com.galmera.cloud.merchants.merchant.module.common.bean.FilterBean
import com.galmera.cloud.merchants.merchant.module.common.bean.FilterSourceData
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.param.DemandListParam
import com.galmera.cloud.merchants.merchant.module.common.param.IListPageParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

@Deprecated("已不用")
class DemandListActivity : CommonListActivity() {

    /**
     * 更多筛选数据源
     */
    private val mMoreFilterSourceList: ArrayList<TitleCustomerFilterTags> by lazy {
        // The status group is added before the type group, and the list grows past its initial
        // capacity of 1 to hold both.
        val sourceList: ArrayList<TitleCustomerFilterTags> = ArrayList(1)
        sourceList.add(demandStatusList)
        sourceList.add(demandTypeList)
        sourceList
    }

    private val demandTypeList: TitleCustomerFilterTags by lazy {
        val list: ArrayList<CustomerFilterTag> = ArrayList<CustomerFilterTag>(2).apply {
            add(CustomerFilterTag("1", "租赁"))
            add(CustomerFilterTag("2", "销售"))
        }
        TitleCustomerFilterTags("需求类型", list)
    }

    private val demandStatusList: TitleCustomerFilterTags by lazy {
        val list: ArrayList<CustomerFilterTag> = ArrayList<CustomerFilterTag>(4).apply {
            add(CustomerFilterTag("1", "需求确认"))
            add(CustomerFilterTag("2", "方案报价xxx"))
            add(CustomerFilterTag("3", "签订订单yyyy"))
            add(CustomerFilterTag("4", "签订合同"))
        }
        TitleCustomerFilterTags("需求状态", list)
    }

    override fun initFilterSourceData(): List<FilterBean> {
        return FilterSourceData.generateDemandFilterSourceData()
    }

    override fun selectListFilter(
        listParam: IListPageParam,
        parentPosition: Int,
        keyValue: KeyValueBean
    ) {
        val param = listParam as DemandListParam
        // Position 0 sets status and position 2 sets sort; position 1 and any other position
        // change nothing. A null key gives null, and a non-numeric key makes toInt throw
        // NumberFormatException.
        when (parentPosition) {
            0 -> param.demandStatus =
                keyValue.key?.toInt()
            2 -> param.sortType = keyValue.key?.toInt()
            else -> {
            }
        }
    }

    override fun selectMoreFilter(
        listParam: IListPageParam,
        selectValue: MutableMap<Int, String>,
        startDate: String,
        endDate: String
    ) {
        // Selected tag values are only logged here and are never copied into the param; only the
        // dates reach it.
        for ((key, value) in selectValue.entries) {
            Log.i("sdl", "key: $key, value: $value")
        }
        (mParam as DemandListParam).apply {
            createTimeStart = startDate
            createTimeEnd = endDate
        }
    }

    override fun initMoreFilterSourceData(): List<TitleCustomerFilterTags> = mMoreFilterSourceList

    override fun initListParam(): BaseParamsInfo {
        val param = DemandListParam()
        param.customerId = mCustomerId
        // The project id is used only when there is no customer id; for example, an empty or null
        // mCustomerId makes the query use TokenHelper's project id.
        if (TextUtils.isEmpty(param.customerId)) {
            param.projectId = TokenHelper.getProjectId()
        }
        return param
    }
}
