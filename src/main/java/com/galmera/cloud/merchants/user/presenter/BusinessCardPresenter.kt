/*
 * Loads a user's business card detail, uploads card screenshots and checks whether the card's mini
 * program status is configured. Get takes BusinessCardParamGet and returns BusinessCardBean, and
 * post sends a ScreenshotCardBean. checkConfigStatus is a separate call that reports through an
 * optional callback rather than through the view.
 */
package com.galmera.cloud.merchants.user.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.L
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.ScreenshotCardBean
import com.galmera.cloud.merchants.user.entity.param.BusinessCardParamGet
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Description: BusinessCardPresenter
 */
class BusinessCardPresenter(view: PostAndGetContract.View<BusinessCardBean>) : PostAndGetContract.Presenter<BusinessCardBean, BusinessCardParamGet, ScreenshotCardBean>(view) {

    override fun getDataObservable(params: BusinessCardParamGet): Flowable<BaseDataModel<BusinessCardBean>> {
        // userId comes straight from the params and is -1 unless the caller set it.
        return ApiUser.businessCardService.queryBusinessCardDetail(userId = params.userId)
    }

    override fun postDataObservable(params: ScreenshotCardBean): Flowable<CodeMsgModel> {
        // The screenshot bean is sent as a UTF-8 JSON body built by Gson.
        return ApiUser.businessCardService.postScreenshot(body = Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
    }

    /**
     * Description: 查看名片二维码 名片状态
     */
    fun checkConfigStatus(userId: Int, success: ((isConfigured: Boolean) -> Unit)? = null) {
        // Only a response whose code equals SUCCESS_CODE passes its data through to the callback.
        // Any other code logs the message and reports false.
        request(ApiUser.businessCardService.checkStatusMiniProgram(userId = userId), onSuccess = {
            if (it?.code == CodeMsgModel.SUCCESS_CODE) {
                success?.invoke(it.data)
            } else {
                L.e(it?.message)
                success?.invoke(false)
            }
        })
    }
}
