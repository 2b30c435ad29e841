/*
 * Builds the save request for a solution form: the post type decides between adding and editing,
 * and both paths send the solution detail bean's field map to the demand service.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.param.NewOrEditSolutionParam

import io.reactivex.Flowable

class NewOrEditSolutionPresenter(view: PostContract.View) : PostContract.Presenter<NewOrEditSolutionParam>(view) {

    override fun getPostFlowable(params: NewOrEditSolutionParam): Flowable<CodeMsgModel> {
        return if (params.mPostType == "intent_data_key") {
            ApiMerchantBuild.demandService.addDemandSolution(map = params.solutionDetailBean.fieldmap)
        } else {
            // Only the edit call also sends the attachment map, and any post type other than the
            // literal key lands here.
            ApiMerchantBuild.demandService.editDemandSolution(map = params.solutionDetailBean.fieldmap, attachmentMap = params.solutionDetailBean.attachmentsParma)
        }
    }
}
