/*
 * Presenter for an enterprise info screen with three paths. The GET flow makes no network call:
 * after two seconds it emits a BaseDataModel wrapping an EnterpriseInfoBean built by its
 * no-argument constructor. queryIsFollow asks customerService whether the named customer is
 * followed and forwards the Boolean-wrapped response or a NetError to optional callbacks.
 * changeFollowStatus posts the follow parameter as JSON to enterpriseMomentsService.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.google.gson.Gson
import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.EnterpriseFollowParam
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseInfoBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.EnterpriseInfoParam
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

class EnterpriseInfoPresenter constructor(view: GetContract.View<EnterpriseInfoBean>) :
    GetContract.Presenter<EnterpriseInfoParam, EnterpriseInfoBean>(view) {

    override fun getGetFlowable(params: EnterpriseInfoParam): Flowable<BaseDataModel<EnterpriseInfoBean>> {
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            // data is set explicitly so the emitted model carries a bean rather than whatever the
            // model's default data is.
            val entity = BaseDataModel<EnterpriseInfoBean>()
            entity.data = EnterpriseInfoBean()
            return@map entity
        }
    }

    /**
     * 查询是否关注客户
     */
    fun queryIsFollow(name: String, result: ((BaseDataModel<Boolean>) -> Unit)?, error: ((NetError) -> Unit)? = null) {
        get(ApiMerchantBuild.customerService.queryCustomerIsFollow(name = name), onNext = {
            result?.invoke(it)
        }, onError = {
            error?.invoke(it)
        })
    }

    /**
     * 关注or取消关注
     */
    fun changeFollowStatus(param: EnterpriseFollowParam, success: ((CodeMsgModel) -> Unit)? = null) {
        // A new Gson instance serializes the parameter on each call. The JSON string becomes a
        // request body typed as UTF-8 JSON.
        val json = Gson().toJson(param)
        val json_type = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = json.toRequestBody(json_type)
        // The base post subscribes to the request, and success receives the CodeMsgModel the
        // request emits.
        post(ApiMerchantBuild.enterpriseMomentsService.followEnterprise(requestBody = requestBody)) {
            success?.invoke(it)
        }
    }
}
