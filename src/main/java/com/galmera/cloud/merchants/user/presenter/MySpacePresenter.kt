/*
 * Serves the "my space" editing screen. The GET path sends no network request. It waits a fixed
 * two seconds and then emits an empty EditBusinessCardBean. The POST path turns SpaceAttachBean
 * into a JSON body and saves the attachments through the business-card service.
 */
package com.galmera.cloud.merchants.user.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.bean.EditBusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.SpaceAttachBean
import com.galmera.cloud.merchants.user.entity.param.EditBusinessCardParamGet
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * @desc:编辑我的空间Presenter
 */
class MySpacePresenter(view: PostAndGetContract.View<EditBusinessCardBean>) :
    PostAndGetContract.Presenter<EditBusinessCardBean, EditBusinessCardParamGet, SpaceAttachBean>(
        view
    ) {

    override fun getDataObservable(params: EditBusinessCardParamGet): Flowable<BaseDataModel<EditBusinessCardBean>> {
        // params is ignored. The timer emits once after 2 seconds, and map wraps a new default
        // bean in a BaseDataModel whose other fields, code included, keep their defaults.
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                val dataBean = BaseDataModel<EditBusinessCardBean>()
                dataBean.data = EditBusinessCardBean()
                dataBean
            }
    }

    override fun postDataObservable(params: SpaceAttachBean): Flowable<CodeMsgModel> {
        // A new Gson is built on each call. The body is sent as UTF-8 JSON.
        return ApiUser.businessCardService.saveMySpaceAttachments(
            body = Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }
}
