/*
 * Posts a turnover decision by sending DecideTurnoverParam as the request body of
 * customerService.decideTurnover, returning the Flowable of the code and message result for the
 * base PostContract.Presenter.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.param.DecideTurnoverParam
import io.reactivex.Flowable

class DecideTurnoverPresenter(view: PostContract.View) : PostContract.Presenter<DecideTurnoverParam>(view) {
    override fun getPostFlowable(params: DecideTurnoverParam): Flowable<CodeMsgModel> {
        return ApiMerchantBuild.customerService.decideTurnover(body = params)
    }
}
