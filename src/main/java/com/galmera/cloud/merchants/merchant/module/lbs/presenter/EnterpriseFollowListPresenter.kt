/*
 * Presenter for a followed-enterprise list. The GET path fetches the follow list from
 * enterpriseMomentsService and returns that Flowable to the PostAndGetContract base, which
 * subscribes to it. The POST path makes no network call: it waits two seconds and emits an empty
 * CodeMsgModel. changeFollowStatus serializes a follow parameter to JSON, posts it to the follow
 * endpoint and passes the result to an optional callback.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.EnterpriseFollowParam
import com.galmera.cloud.merchants.merchant.module.lbs.entity.dto.FollowListDto
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.EnterpriseFollowListParamGet
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.EnterpriseFollowListParamPost
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

class EnterpriseFollowListPresenter constructor(view: PostAndGetContract.View<FollowListDto>) :
    PostAndGetContract.Presenter<FollowListDto, EnterpriseFollowListParamGet, EnterpriseFollowListParamPost>(
        view
    ) {

    override fun getDataObservable(params: EnterpriseFollowListParamGet): Flowable<BaseDataModel<FollowListDto>> {
        return ApiMerchantBuild.enterpriseMomentsService.queryFollowList()
    }

    override fun postDataObservable(params: EnterpriseFollowListParamPost): Flowable<CodeMsgModel> {
        // timer emits one item after the delay and then completes, and map turns that item into a
        // new CodeMsgModel. Subscribers therefore get exactly one result, two seconds after
        // subscribing.
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            return@map CodeMsgModel()
        }
    }

    fun changeFollowStatus(param: EnterpriseFollowParam, success: ((CodeMsgModel) -> Unit)? = null) {
        val json = Gson().toJson(param)
        // The media type marks the body as UTF-8 JSON. The literal is well formed, so
        // toMediaTypeOrNull returns a non-null type here.
        val json_type = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = json.toRequestBody(json_type)
        // post comes from the base presenter. When success is null, a successful response is
        // simply not forwarded.
        post(ApiMerchantBuild.enterpriseMomentsService.followEnterprise(requestBody = requestBody)) {
            success?.invoke(it)
        }
    }
}
