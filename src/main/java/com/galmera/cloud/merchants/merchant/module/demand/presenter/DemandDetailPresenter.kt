/*
 * Fetches one demand's detail by id through GetContract's get flow. It also adds a delete
 * operation that reports its outcome through optional callbacks instead of through the view.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.DemandDetailBean
import com.galmera.cloud.merchants.entity.param.DemandDetailParam

import io.reactivex.Flowable

class DemandDetailPresenter(view : GetContract.View<DemandDetailBean>) : GetContract.Presenter<DemandDetailParam, DemandDetailBean>(view) {

    override fun getGetFlowable(params: DemandDetailParam): Flowable<BaseDataModel<DemandDetailBean>> {
        return ApiMerchantBuild.demandService.showDemandDetail(id = params.id)
    }

    /**
     * Both callbacks default to null, so a caller may pass either, both or neither.
     */
    public fun deleteDemand(params: DemandDetailParam,
                            success: (() -> Unit)? = null,
                            failure: ((String) -> Unit)? = null) {
        unSubscribe()
        request(ApiMerchantBuild.demandService.deleteDemand(id = params.id)) {
            // Only a code equal to CodeMsgModel.SUCCESS_CODE counts as success. A null response or
            // any other code goes to failure with the server message, or with "网络错误" when the
            // message or the whole response is null.
            if (it?.code == CodeMsgModel.SUCCESS_CODE) {
                success?.invoke()
            } else {
                failure?.invoke(it?.message ?: "网络错误")
            }
        }
    }
}
