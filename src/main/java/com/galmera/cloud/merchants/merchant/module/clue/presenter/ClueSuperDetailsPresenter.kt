/*
 * Loads a single clue's detail through the GetContract flow, issuing the same getCueDetail request
 * as ClueDetailsPresenter with params.param as the cue id, but with no allotment action.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean

import io.reactivex.Flowable

class ClueSuperDetailsPresenter(view: GetContract.View<ClueDetailsBean>):GetContract.Presenter<StringParam,ClueDetailsBean>(view) {

    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<ClueDetailsBean>> {
        return ApiMerchantBuild.clueService.getCueDetail(cueId = params.param)
    }
}
