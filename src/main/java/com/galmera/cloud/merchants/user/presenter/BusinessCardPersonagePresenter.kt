/*
 * Fetches person-info templates and saves personal info through the business card service. The get
 * path returns a list of BusinessCardPersonageBean, and the post path sends
 * BusinessCardPersonageParamPost as JSON. The view is declared with out, so it may be typed to any
 * subtype of that List.
 */
package com.galmera.cloud.merchants.user.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardPersonageBean
import com.galmera.cloud.merchants.user.entity.param.BusinessCardPersonageParamGet
import com.galmera.cloud.merchants.user.entity.param.BusinessCardPersonageParamPost
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Description: BusinessCardPersonagePresenter
 */
class BusinessCardPersonagePresenter(view: PostAndGetContract.View<out List<BusinessCardPersonageBean>>) : PostAndGetContract.Presenter<List<BusinessCardPersonageBean>, BusinessCardPersonageParamGet, BusinessCardPersonageParamPost>(view) {

    override fun getDataObservable(params: BusinessCardPersonageParamGet): Flowable<BaseDataModel<List<BusinessCardPersonageBean>>> {
        // params is unused: queryPersonInfoTemplates takes no arguments, so every get call sends
        // the same request.
        return ApiUser.businessCardService.queryPersonInfoTemplates()
    }

    override fun postDataObservable(params: BusinessCardPersonageParamPost): Flowable<CodeMsgModel> {
        // Gson turns the post params into a UTF-8 JSON body for savePersonInfo.
        return ApiUser.businessCardService.savePersonInfo(body = Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
    }
}
