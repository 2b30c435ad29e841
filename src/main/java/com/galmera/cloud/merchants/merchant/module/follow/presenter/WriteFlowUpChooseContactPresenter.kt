/*
 * Loads one customer's contacts for a GeneralLoadDataView, with the StringParam carrying the
 * customer id. The response is adapted to the ListDataModel that LoadDataListPresenter consumes.
 * That model reports a single page and falls back to an empty list.
 */
package com.galmera.cloud.merchants.merchant.module.follow.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.WriteFlowUpChooseContactBean
import io.reactivex.Flowable

/**
 * This class supplies only the request stream for a given customer id.
 */
class WriteFlowUpChooseContactPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<WriteFlowUpChooseContactBean>) :
    LoadDataListPresenter<WriteFlowUpChooseContactBean, StringParam>(view) {
    override fun getRequestDataObservable(params: StringParam): Flowable<ListDataModel<WriteFlowUpChooseContactBean>> {
        return ApiMerchantBuild.customerService.getFlowUpCustomerContact(customerId = params.param).map { repData ->
            // 联系人一次全部返回，只有一页
            object : ListDataModel<WriteFlowUpChooseContactBean> {
                override fun getList(): List<WriteFlowUpChooseContactBean> {
                    // repData.data is read on each call, so a null data field yields a new empty
                    // list every time getList is called.
                    return repData.data ?: ArrayList()
                }

                override fun getMaxPage(): Int {
                    // This is fixed at 1 whatever the contact count, so 0 contacts and 50 contacts
                    // both report one page.
                    return 1
                }

            }
        }
    }

}
