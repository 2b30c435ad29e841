/*
 * Sends print and render requests for urging and rent notices and hands each result's data to a
 * callback supplied by the caller. Unlike the sibling presenters it overrides no request factory;
 * instead each method builds its own careerService Flowable and passes it to the base post helper
 * together with a success lambda. The methods share no state, so they can be called in any order.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.UrgingRentCollectDetailsBean
import com.galmera.cloud.merchants.entity.param.UrgingCollectionPdfParam

class UrgingRentTextPdfPresenter(view: GetContract.View<UrgingRentCollectDetailsBean>) :
        GetContract.Presenter<UrgingCollectionPdfParam, UrgingRentCollectDetailsBean>(view) {

    /**
     * Packs all four strings into one UrgingCollectionPdfParam body, whereas the other methods
     * send id and deadline as separate arguments.
     */
    fun searchModelAndPrint(businessId:String, noticeNowPaymentDeadline:String, businessType:String, modelType:String,
                            call: (UrgingRentCollectDetailsBean) -> Unit) {
        post(ApiMerchantBuild.careerService
                .searchModelAndPrint(param = UrgingCollectionPdfParam(businessId = businessId,
                                noticeNowPaymentDeadline = noticeNowPaymentDeadline, businessType = businessType,
                                modelType = modelType)))
        {
            // Only the data field of the response is forwarded to call.
            call(it.data)
        }
    }

    /**
     * This method and the three after it differ only in which careerService endpoint they call;
     * each passes id and noticeNowPaymentDeadline on unchanged and forwards the response data to
     * call.
     */
    fun printPayNotice(id:String,noticeNowPaymentDeadline: String, call: (UrgingRentCollectDetailsBean) -> Unit) {
        post(ApiMerchantBuild.careerService.printPayNotice(
                id = id, noticeNowPaymentDeadline = noticeNowPaymentDeadline)) {
            call(it.data)

        }
    }

    fun printCollectionNotice(id:String,noticeNowPaymentDeadline:String, call: (UrgingRentCollectDetailsBean) -> Unit) {
        post(ApiMerchantBuild.careerService.printCollectionNotice(
                id = id, noticeNowPaymentDeadline = noticeNowPaymentDeadline)) {
            call(it.data)
        }
    }

    fun printReceiveModel(id:String,noticeNowPaymentDeadline:String, call: (UrgingRentCollectDetailsBean) -> Unit) {
        post(ApiMerchantBuild.careerService.printReceiveModel(
                id = id, noticeNowPaymentDeadline = noticeNowPaymentDeadline)) {
            call(it.data)
        }
    }

    fun printCollectionModel(id:String,noticeNowPaymentDeadline:String, call: (UrgingRentCollectDetailsBean) -> Unit) {
        post(ApiMerchantBuild.careerService.printCollectionModel(
                id = id, noticeNowPaymentDeadline = noticeNowPaymentDeadline)) {
            call(it.data)
        }
    }

}
