/*
 * Lease order list screen built on CommonListActivity. It supplies the dropdown filter data, the
 * "more" filter tag groups and a starting OrderLeaseListParam, and it writes the user's filter
 * choices back into that param. Both select overrides cast the param, so initListParam must keep
 * returning an OrderLeaseListParam. The integer keys handled in selectMoreFilter match the
 * positions of the three groups returned by initMoreFilterSourceData: business type, billing
 * period type, then payment method. Reordering those groups therefore means changing the mapping
 * as well.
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
import com.galmera.cloud.merchants.merchant.module.order.param.OrderLeaseListParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import kotlinx.coroutines.Dispatchers

class CustomerLeaseOrderActivity : CommonListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolBarTitle(R.string.title_activity_customer_lease_order)
    }

    override fun initFilterSourceData(): MutableList<FilterBean> {
        return FilterSourceData.generateOrderFilterSourceData(Dispatchers.Default)
    }

    override fun selectListFilter(listParam: IListPageParam, parentPosition: Int, keyValue: KeyValueBean) {
        listParam as OrderLeaseListParam
        // Positions follow the dropdown order of the order filter data. Position 3 has no case, so
        // choosing it leaves the param unchanged. A null key sets the field to null, and a
        // non-numeric key makes toInt throw NumberFormatException.
        when (parentPosition) {
            0 -> listParam.status = keyValue.key?.toInt()
            1 -> listParam.contractType = keyValue.key?.toInt()
            // leasePeriod keeps the raw key string instead of parsing it as a number.
            2 -> listParam.leasePeriod = keyValue.key
            4 -> listParam.sortType = keyValue.key?.toInt()
        }
    }

    override fun selectMoreFilter(
        listParam: IListPageParam,
        selectValue: MutableMap<Int, String>,
        startDate: String,
        endDate: String
    ) {
        listParam as OrderLeaseListParam
        listParam.leaseStartDate = startDate
        listParam.leaseEndDate = endDate
        // Each group missing from the map is first reset to null, so a deselected group stops
        // filtering. Groups that are present are then overwritten by the loop below.
        if (!selectValue.containsKey(0)) {
            listParam.orderBusinessType = null
        }
        if (!selectValue.containsKey(1)) {
            listParam.leaseCalcuType = null
        }
        if (!selectValue.containsKey(2)) {
            listParam.payPeriodType = null
        }
        for ((key, v) in selectValue) {
            when (key) {
                0 -> {
                    listParam.orderBusinessType = v
                }
                1 -> {
                    // toInt throws on a non-numeric value. The tags defined for groups 1 and 2 all
                    // have numeric keys.
                    listParam.leaseCalcuType = v.toInt()
                }
                2 -> {
                    listParam.payPeriodType = v.toInt()
                }
            }
        }
    }

    override fun initMoreFilterSourceData(): MutableList<TitleCustomerFilterTags> {
        val tags = mutableListOf<CustomerFilterTag>()
        // The tag keys are the values stored in the param: "industry" or "business" go straight
        // into orderBusinessType.
        tags.add(CustomerFilterTag("industry", "产业"))
        tags.add(CustomerFilterTag("business", "商业"))
        val first = TitleCustomerFilterTags("订单性质", tags)

        val secondTags = mutableListOf<CustomerFilterTag>()
        // "1" and "0" become leaseCalcuType, matching the detail view, which shows the
        // contract-month label only for 1.
        secondTags.add(CustomerFilterTag("1", "合同月"))
        secondTags.add(CustomerFilterTag("0", "自然月"))
        val second = TitleCustomerFilterTags("账期类型", secondTags)

        val thirdTags = mutableListOf<CustomerFilterTag>()
        // Each key is parsed into payPeriodType by selectMoreFilter, and its label names the
        // matching payment interval.
        thirdTags.add(CustomerFilterTag("1", "按月支付"))
        thirdTags.add(CustomerFilterTag("2", "按两月支付"))
        thirdTags.add(CustomerFilterTag("3", "按季度支付"))
        thirdTags.add(CustomerFilterTag("6", "每半年支付"))
        thirdTags.add(CustomerFilterTag("12", "年付"))
        thirdTags.add(CustomerFilterTag("24", "一次性付清"))
        val third = TitleCustomerFilterTags("付款方式", thirdTags)

        return mutableListOf(first, second, third)
    }

    override fun initListParam(): BaseParamsInfo {
        return OrderLeaseListParam().apply {
            customerId = mCustomerId
            // projectId is set only when mCustomerId is null or empty. The query is then scoped to
            // the project from TokenHelper instead of to a customer.
            if (TextUtils.isEmpty(mCustomerId)) {
                projectId = TokenHelper.getProjectId()
            }
        }
    }

}
