/*
 * Backs a screen that lists intention clues and submits a follow-up task, by supplying the fetch
 * and post streams that the PostAndGetContract presenter base runs.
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
 * 加载意向线索列表，并提交下一次跟进任务
 */
class MerchantWriteNextFollowUpV3Presenter(view: PostAndGetContract.View<List<IntentionClueBean>>) :
    PostAndGetContract.Presenter<List<IntentionClueBean>, EmptyParamsInfo, MerchantWriteFollowUpBeanV3>(view) {

    /**
     * The empty params carry nothing, so every load asks for the same full clue list.
     */
    override fun getDataObservable(params: EmptyParamsInfo): Flowable<BaseDataModel<List<IntentionClueBean>>> {
        return ApiMerchantBuild.customerService.queryIntentionClueList()
    }

    /**
     * The request body is the map built by the bean's toFileMap, not the bean itself.
     */
    override fun postDataObservable(params: MerchantWriteFollowUpBeanV3): Flowable<CodeMsgModel> {
        return ApiMerchantBuild.customerService.addFollowUpTaskV2(body = params.toFileMap())
    }

}
