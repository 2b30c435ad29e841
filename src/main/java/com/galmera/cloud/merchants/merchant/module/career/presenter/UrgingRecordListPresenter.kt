/*
 * Fetches urging records for a contract and bill from careerService.getNoticeRecord and wraps the
 * plain response in a ListDataModel, so the list-loading base presenter can treat it like any
 * paged result.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.UrgingRecordListBean
import com.galmera.cloud.merchants.entity.param.UrgingRecordListParam

import io.reactivex.Flowable

class UrgingRecordListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<UrgingRecordListBean>) :
        LoadDataListPresenter<UrgingRecordListBean, UrgingRecordListParam>(view) {
    override fun getRequestDataObservable(params: UrgingRecordListParam):
            Flowable<ListDataModel<UrgingRecordListBean>> {
        // Only contractId and billId are read from params, so every call asks for the same records
        // whatever page the base presenter is on.
        return ApiMerchantBuild.careerService.getNoticeRecord(contractId = params.
                contractId, billId = params.billId)
                .map { model: BaseDataModel<MutableList<UrgingRecordListBean>> ->
                    // The records come back as a single page
                    object : ListDataModel<UrgingRecordListBean> {
                        // model.data is passed through as is, so a null data field gives a null
                        // list rather than an empty one.
                        override fun getList(): List<UrgingRecordListBean>? = model.data

                        // Reporting a max page of 1 marks the first page as the last one.
                        override fun getMaxPage(): Int = 1

                    }
                }
    }

}
