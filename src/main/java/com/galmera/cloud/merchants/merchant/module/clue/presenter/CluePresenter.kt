/*
 * Fetches the option lists for source channels and intentional phases in a single GetContract
 * request, so the view receives both selections together in one bean.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.SourceChannelAndIntentionalPhaseBean

import io.reactivex.Flowable

class CluePresenter(view: GetContract.View<SourceChannelAndIntentionalPhaseBean>) :
        GetContract.Presenter<StringParam, SourceChannelAndIntentionalPhaseBean>(view) {

    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<SourceChannelAndIntentionalPhaseBean>> {
        return ApiMerchantBuild.clueService.getSourceChannelAndIntentionalPhaseSelectList()
    }
}
