/*
 * Backs a PostAndGetContract screen for one demand solution. The get side loads the solution
 * detail by id, and the post side deletes a solution by id; each returns the demand service's
 * Flowable unchanged.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.DemandSolutionDetailBean
import com.galmera.cloud.merchants.entity.param.DemandSolutionDetailParamGet
import com.galmera.cloud.merchants.entity.param.DemandSolutionDetailParamPost

import io.reactivex.Flowable

class DemandSolutionDetailPresenter(view : PostAndGetContract.View<DemandSolutionDetailBean>) : PostAndGetContract.Presenter<DemandSolutionDetailBean, DemandSolutionDetailParamGet, DemandSolutionDetailParamPost>(view) {

    /**
     * The get and post params are separate types, and each carries its own id.
     */
    override fun getDataObservable(params: DemandSolutionDetailParamGet): Flowable<BaseDataModel<DemandSolutionDetailBean>> {
        return ApiMerchantBuild.demandService.showDemandSolution(id = params.id)
    }

    /**
     * The post operation here is a deletion, so its result is only a CodeMsgModel with no solution
     * body.
     */
    override fun postDataObservable(params: DemandSolutionDetailParamPost): Flowable<CodeMsgModel> {
        return ApiMerchantBuild.demandService.deleteDemandSolution(id = params.id)
    }
}
