/*
 * Presenter that loads the dynamic push configuration list and posts changes back. Loading ignores
 * its params and calls queryDynamicConfig. Posting turns the params object into a JSON request
 * body for changePushDynamic.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.DynamicPushSettingBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.DynamicPushSettingParamGet
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.DynamicPushSettingParamPost

import io.reactivex.Flowable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * modouleï¼šåŠ¨æ€æ¨é€è®¾ç½®ä¸šåŠ¡é€»è¾‘å¤„ç†
 */
class DynamicPushSettingPresenter(view: PostAndGetContract.View<List<DynamicPushSettingBean>>)
    : PostAndGetContract.Presenter<List<DynamicPushSettingBean>, DynamicPushSettingParamGet, DynamicPushSettingParamPost>(view) {

    /**
     * The GET params are unused, because the service call takes no arguments.
     */
    override fun getDataObservable(params: DynamicPushSettingParamGet): Flowable<BaseDataModel<List<DynamicPushSettingBean>>> =
            ApiMerchantBuild.enterpriseMomentsService.queryDynamicConfig()

    override fun postDataObservable(params: DynamicPushSettingParamPost): Flowable<CodeMsgModel> {
        // Every field that Gson serializes from the params ends up in the JSON body, and a new
        // Gson instance is built for each post.
        val json = Gson().toJson(params)
        // Sets the body's content type to JSON with UTF-8 charset.
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return ApiMerchantBuild.enterpriseMomentsService.changePushDynamic(requestBody = body)
    }
}
