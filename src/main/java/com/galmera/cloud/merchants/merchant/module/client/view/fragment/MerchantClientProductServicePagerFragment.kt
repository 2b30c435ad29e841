/*
 * Loads a customer's market information and the first page of products in one chained request,
 * then shows them as two expandable groups in a single list. The getter creates the result holder,
 * the request fills it with market info first and products second, and getSuccess turns the merged
 * bean into grouped rows.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.CustomerMarketInfoProductBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientBaseInfoCategoryTitleBean
import io.reactivex.Flowable

class MerchantClientProductServicePagerFragment :
    AbstractCustomerFormFragment<CustomerMarketInfoProductBean>() {
    companion object {
        fun newInstance(customerId: Int?): MerchantClientProductServicePagerFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", customerId)
            val f = MerchantClientProductServicePagerFragment()
            f.arguments = bundle
            return f
        }
    }

    // Loads the market info first, then the first page of products, and merges both into one model
    override val getFlowable: (IntParam) -> Flowable<BaseDataModel<CustomerMarketInfoProductBean>> get() {
        // Read each time the getter runs; the returned function ignores its IntParam and uses this
        // id for both calls, which is 0 when the arguments lack it.
        val customerId = arguments?.getInt("intent_data_key", 0) ?: 0
        val bean = BaseDataModel<CustomerMarketInfoProductBean>()
        val data = CustomerMarketInfoProductBean()
        return {
            ApiMerchantBuild
                .customerService
                .getCustomerMarketInfo(customerId = customerId)
                .flatMap {
                    // Status code and message come only from the market info call; the product
                    // call's status is not copied into the result.
                    bean.code = it.code
                    bean.message = it.message
                    data.infoBean = it.data
                    ApiMerchantBuild
                        .customerService
                        .getCustomerMarketProductList(customerId = customerId, pageNo = 1, pageSize = 10)

                }.map {
                    data.productBeans = it.data.data
                    bean.data = data
                    return@map bean
                }
        }
    }

    override fun isFirst(): Boolean {
        return false
    }

    override fun getSuccess(data: CustomerMarketInfoProductBean) {
        showContent()
        setDataView(data)
    }

    private fun setDataView(data: CustomerMarketInfoProductBean) {
        val itemMode = mutableListOf<ICustomerItemModel>()

        val mMarketInfo = MerchantClientBaseInfoCategoryTitleBean("市场信息")
        // A null infoBean or productBeans still leaves its group header in the list, just with no
        // children.
        data.infoBean?.toListItemModel()?.forEach {
            mMarketInfo.addSubItem(it)
        }
        itemMode.add(mMarketInfo)

        val mProductInfo = MerchantClientBaseInfoCategoryTitleBean("产品信息")
        data.productBeans?.forEach {
            mProductInfo.addSubItem(it)
        }
        itemMode.add(mProductInfo)
        mAdapter?.setNewData(itemMode)
        mAdapter?.expandAll()
    }
}
