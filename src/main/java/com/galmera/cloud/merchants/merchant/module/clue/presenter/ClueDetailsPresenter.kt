/*
 * Loads one clue's detail through the GetContract flow, using the string param as the cue id, and
 * can allot clues to a manager with a one-shot request.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.param.AllotCueParam

import io.reactivex.Flowable

class ClueDetailsPresenter(view: GetContract.View<ClueDetailsBean>) :
        GetContract.Presenter<StringParam, ClueDetailsBean>(view) {

    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<ClueDetailsBean>> {
        // params.param is passed straight through as cueId, with no conversion.
        return ApiMerchantBuild.clueService.getCueDetail(cueId = params.param)
    }

    fun allotCue(
        params: AllotCueParam,
        success: (() -> Unit)? = null,
        failure: ((msg: String) -> Unit)? = null
    ) {
        unSubscribe()
        request(
            ApiMerchantBuild.clueService.allotCue(
                cueIdArray = params.cueIdArray.toIntArray(),
                managerNo = params.managerNo
            ),
            {
                // Success requires a non-null response whose code is SUCCESS_CODE. Otherwise
                // failure gets the server message, or a fixed fallback when there is no response.
                // A missing callback means that outcome is ignored, the same rule as
                // AssignedPresenter.allotCue.
                if (it != null && it.code == CodeMsgModel.SUCCESS_CODE) {
                    success?.invoke()
                } else {
                    failure?.invoke(it?.message ?: "网络错误")
                }
            }
        )
    }
}
