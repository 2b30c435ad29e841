/*
 * Runs the lease-contract list screen by filling in the hooks of CommonListActivity. It supplies
 * the quick filter bar and the grouped "more" filter panel, then writes the user's picks onto the
 * ContractLeaseListParam built by initListParam. Both select methods change that object in place,
 * so each pick overwrites fields set by earlier ones. The alteration group in the panel is loaded
 * from the server and filled in after the panel data has already been returned.
 */
package com.galmera.cloud.merchants.merchant.module.contract.view.activity

import android.os.Bundle
import android.text.TextUtils

import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.CustomerFilterTag
import com.galmera.cloud.merchants.merchant.entity.bean.TitleCustomerFilterTags
import com.galmera.cloud.merchants.merchant.module.common.bean.FilterBean
import com.galmera.cloud.merchants.merchant.module.common.bean.FilterSourceData
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.param.IListPageParam
import com.galmera.cloud.merchants.merchant.module.common.view.activity.CommonListActivity
import com.galmera.cloud.merchants.merchant.module.contract.param.ContractLeaseListParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers

/**
 * @description 租赁合同列表页
 */
class CustomerLeaseContractActivity : CommonListActivity() {

    /**
     * The bar entries come from the shared contract filter factory, run on the Default coroutine
     * dispatcher.
     */
    override fun initFilterSourceData(): List<FilterBean> = FilterSourceData.generateContractFilterSourceData(Dispatchers.Default)

    override fun initMoreFilterSourceData(): MutableList<TitleCustomerFilterTags> {
        // 数据源
        val values = mutableListOf<TitleCustomerFilterTags>()
        // 行业/商业
        val contractBusinessTypes = mutableListOf<CustomerFilterTag>().also {
            it.add(CustomerFilterTag(id = "industry", tag = "产业"))
            it.add(CustomerFilterTag(id = "business", tag = "商业"))
        }
        values.add(TitleCustomerFilterTags(title = "合同性质", filterTags = contractBusinessTypes))

        // 账期类型
        val leaseType = mutableListOf<CustomerFilterTag>().also {
            // These ids are kept as numeric strings because the matching branch in
            // selectMoreFilter parses its value with toInt.
            it.add(CustomerFilterTag(id = "1", tag = "合同月"))
            it.add(CustomerFilterTag(id = "0", tag = "自然月"))
        }
        values.add(TitleCustomerFilterTags(title = "账期类型", filterTags = leaseType))

        // 变更筛选
        val alterStatus = mutableListOf<CustomerFilterTag>().also {
            // The request runs on a new thread and delivers on the main thread, so this block only
            // starts the call. alterStatus is returned still empty and gets its tags later through
            // the captured list reference.
            ApiMerchantBuild.merchantGeneralService.queryConstant(systemConstantType = "CooperateBusinessContract.alterStatus")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiSubscriber<BaseDataModel<List<MerchantGeneralConstantBean>>>(null) {
                    override fun onNext(t: BaseDataModel<List<MerchantGeneralConstantBean>>?) {
                        // A missing body or null data adds no tags instead of raising an error.
                        val data = t?.data ?: mutableListOf()
                        data.forEach { item ->
                            it.add(CustomerFilterTag(id = item.constantsValue, tag = item.constantsValueDesc))
                        }
                    }

                    /**
                     * @description 请求出错
                     * @param error 错误信息
                     */
                    override fun onFail(error: NetError) {
                        // After the base failure handling runs, the group falls back to the local
                        // default alteration tags, so a failed request still leaves choices in it.
                        super.onFail(error)
                        // 设置默认数据源
                        it.addAll(FilterSourceData.getDefaultContractAlter())
                    }
                })
        }
        // The list is added here while it may still be empty; onNext or onFail later fill this
        // same instance.
        values.add(TitleCustomerFilterTags(title = "变更", filterTags = alterStatus))
        return values
    }

    /**
     * Maps a quick-filter pick to one request field by bar position, and any other position, such
     * as 3, changes nothing. Positions 1 and 4 parse the key with toInt, so a null key stores null
     * and a non-numeric key throws.
     */
    override fun selectListFilter(listParam: IListPageParam, parentPosition: Int, keyValue: KeyValueBean) {
        listParam as ContractLeaseListParam
        when (parentPosition) {
            0 -> listParam.status = keyValue.key
            1 -> listParam.enterStatus = keyValue.key?.toInt()
            2 -> listParam.leasePeriod = keyValue.key
            4 -> listParam.sortType = keyValue.key?.toInt()
        }
    }

    /**
     * The date range is always written. Each group missing from selectValue is first reset to null
     * so a deselected filter is dropped, and then each present entry is written. For example, {1:
     * "0"} gives contractBusinessType null, leaseCalcuType 0 and alterStatus null.
     */
    override fun selectMoreFilter(listParam: IListPageParam, selectValue: MutableMap<Int, String>, startDate: String, endDate: String) {
        listParam as ContractLeaseListParam
        listParam.leaseStartDate = startDate
        listParam.leaseEndDate = endDate
        if (!selectValue.containsKey(0)) {
            listParam.contractBusinessType = null
        }
        if (!selectValue.containsKey(1)) {
            listParam.leaseCalcuType = null
        }
        if (!selectValue.containsKey(2)) {
            listParam.alterStatus = null
        }
        selectValue.forEach { (key, value) ->
            when (key) {
                0 -> listParam.contractBusinessType = value
                1 -> listParam.leaseCalcuType = value.toInt()
                2 -> listParam.alterStatus = value.toInt()
            }
        }
    }

    /**
     * When the customer id is null or empty, the request is scoped to the current project id
     * instead.
     */
    override fun initListParam(): BaseParamsInfo = ContractLeaseListParam().apply {
        // 字段请求
        customerId = mCustomerId

        if (TextUtils.isEmpty(customerId)) {
            projectId = TokenHelper.getProjectId()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置标题
        setToolBarTitle(R.string.title_customer_activity_customer_lease_contract)
    }
}
