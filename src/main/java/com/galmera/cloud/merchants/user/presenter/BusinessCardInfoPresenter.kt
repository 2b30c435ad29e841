/*
 * Loads editable card data and saves a full business card. Loading is the presenter's get path and
 * returns an EditBusinessCardBean. Saving is its post path and takes a BusinessCardBean, so the
 * two directions use different types.
 */
package com.galmera.cloud.merchants.user.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.EditBusinessCardBean
import com.galmera.cloud.merchants.user.entity.param.EditBusinessCardParamGet
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * Description: BusinessCardInfoPresenter
 */
class BusinessCardInfoPresenter(view: PostAndGetContract.View<EditBusinessCardBean>) : PostAndGetContract.Presenter<EditBusinessCardBean, EditBusinessCardParamGet, BusinessCardBean>(view) {

    override fun getDataObservable(params: EditBusinessCardParamGet): Flowable<BaseDataModel<EditBusinessCardBean>> {
        // Ignores params: after a two-second timer it emits one result whose data is a newly
        // constructed EditBusinessCardBean.
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            val bean = BaseDataModel<EditBusinessCardBean>()
            bean.data = EditBusinessCardBean()
            bean
        }
    }

    override fun postDataObservable(params: BusinessCardBean): Flowable<CodeMsgModel> {
        // Serializes the card with Gson into a UTF-8 JSON request body for saveBusinessCardInfo.
        return ApiUser.businessCardService.saveBusinessCardInfo(body = Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
    }
}
