/*
 * Backs the create-follow-up screen. A get call loads the intention clue options, and a post call
 * saves the completed follow-up form. The framework's PostAndGetContract presenter drives both
 * calls.
 */
package com.galmera.cloud.merchants.merchant.module.follow.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.mvp.model.EmptyParamsInfo
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.IntentionClueBean
import com.galmera.cloud.merchants.entity.bean.MerchantWriteFollowUpBeanV3

import io.reactivex.Flowable

/**
 *
 * 创建跟进客户的presenter
 *
 **/
class MerchantWriteFollowUpV3Presenter(view: PostAndGetContract.View<List<IntentionClueBean>>, var followId: Int?)
    : PostAndGetContract.Presenter<List<IntentionClueBean>, EmptyParamsInfo, MerchantWriteFollowUpBeanV3>(view) {
    /**
     * The empty params are not used, so the clue list comes back unfiltered.
     */
    override fun getDataObservable(params: EmptyParamsInfo): Flowable<BaseDataModel<List<IntentionClueBean>>> {
        return ApiMerchantBuild.customerService.queryIntentionClueList()
    }

    /**
     * The form bean is sent to the save endpoint exactly as received.
     */
    override fun postDataObservable(params: MerchantWriteFollowUpBeanV3): Flowable<CodeMsgModel> {
        return ApiMerchantBuild.customerService.saveFollowUpTask(params = params)
    }

}
