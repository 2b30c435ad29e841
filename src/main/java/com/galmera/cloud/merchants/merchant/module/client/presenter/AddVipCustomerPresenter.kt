/*
 * Loads pages of merchant clients for a selection list and adds a chosen client as a VIP customer.
 * The base list presenter supplies the current page index and converts each response with
 * mapListData. addVipCustomer reports its outcome through optional callbacks.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.param.MerchantClientListParam

import io.reactivex.Flowable

class AddVipCustomerPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<MerchantClientListBean>)
    : LoadDataListPresenter<MerchantClientListBean, MerchantClientListParam>(view) {

    /**
     * Each page request asks for 20 items with allotStatus 1. The name filter is added only when
     * params.name is non-null.
     */
    override fun getRequestDataObservable(params: MerchantClientListParam)
            : Flowable<ListDataModel<MerchantClientListBean>>
        = ApiMerchantBuild.customerService.customerList(
            map = hashMapOf<String, Any>(
                    "pageNo" to mPagerIndex,
                    "pageSize" to 20,
                    "allotStatus" to 1
            ).also { map ->
                params.name?.let { map["name"] = it }
            }
        ).map {
            mapListData(it)
        }

    fun addVipCustomer(customerId: Long, success: (() -> Unit)?, failure: ((String) -> Unit)?) {
        post(ApiMerchantBuild.vipCustomerService.addVipCustomer(customerId = customerId)) {
            // Any code other than the success code counts as a failure. A null message falls back
            // to a fixed text.
            if (it.code != CodeMsgModel.SUCCESS_CODE) {
                failure?.invoke(it.message ?: "添加失败")
            } else {
                success?.invoke()
            }
        }
    }
}
