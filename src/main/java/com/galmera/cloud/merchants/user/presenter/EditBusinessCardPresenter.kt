/*
 * Loads a user's business card for editing and saves the edited card. Both directions use
 * BusinessCardBean, so a loaded card can be modified and posted back as is. Loading uses
 * queryBusinessCardDetail and saving uses saveBusinessCardInfo.
 */
package com.galmera.cloud.merchants.user.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.param.BusinessCardParamGet
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Description: EditBusinessCardPresenter 获取用户编辑的名片信息
 */
class EditBusinessCardPresenter(view: PostAndGetContract.View<BusinessCardBean>) : PostAndGetContract.Presenter<BusinessCardBean, BusinessCardParamGet, BusinessCardBean>(view) {

    override fun getDataObservable(params: BusinessCardParamGet): Flowable<BaseDataModel<BusinessCardBean>> {
        // userId is -1 unless the caller sets it on the params.
        return ApiUser.businessCardService.queryBusinessCardDetail(userId = params.userId)
    }

    override fun postDataObservable(params: BusinessCardBean): Flowable<CodeMsgModel> {
        // The whole bean is serialized by Gson into a UTF-8 JSON body.
        return ApiUser.businessCardService.saveBusinessCardInfo(body = Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
    }
}
