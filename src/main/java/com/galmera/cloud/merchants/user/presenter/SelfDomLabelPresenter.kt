/*
 * Loads the initial tag list for a business card and saves custom labels through the business-card
 * service. Loading passes the service result straight to the view. Saving turns the label bean
 * into a JSON request body.
 */
package com.galmera.cloud.merchants.user.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.CustomLabelBean
import com.galmera.cloud.merchants.user.entity.param.EditBusinessCardParamGet
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SelfDomLabelPresenter(view: PostAndGetContract.View<MutableList<BusinessCardBean.Tag>>) :
    PostAndGetContract.Presenter<MutableList<BusinessCardBean.Tag>, EditBusinessCardParamGet, CustomLabelBean>(
        view
    ) {

    /**
     * params is ignored. queryInitLabels already returns the wrapped tag list, so no mapping is
     * needed.
     */
    override fun getDataObservable(params: EditBusinessCardParamGet): Flowable<BaseDataModel<MutableList<BusinessCardBean.Tag>>> {
        return ApiUser.businessCardService.queryInitLabels()
    }

    /**
     * The label bean is turned into UTF-8 JSON with a new Gson, the same way as in
     * MySpacePresenter's save path.
     */
    override fun postDataObservable(params: CustomLabelBean): Flowable<CodeMsgModel> {
        return ApiUser.businessCardService.saveCustomLabel(
            body = Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }
}
