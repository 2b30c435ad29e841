/*
 * Serves two requests. getGetFlowable posts the given LittleAssistantParam to the V2 assistant
 * endpoint for the main result. getParamConfigData fetches the same setting list as
 * AssistantSettingV2Presenter through the inherited get helper.
 */
package com.galmera.cloud.merchants.assistant.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.AssistantSettingV2Bean
import com.galmera.cloud.merchants.entity.bean.LittleAssistantBean
import com.galmera.cloud.merchants.entity.param.LittleAssistantParam
import io.reactivex.Flowable

class LittleAssistantPresenter(view: GetContract.View<LittleAssistantBean>):
    GetContract.Presenter<LittleAssistantParam, LittleAssistantBean>(view) {

    override fun getGetFlowable(params: LittleAssistantParam): Flowable<BaseDataModel<LittleAssistantBean>> {
        return ApiRelease.assistantService.postLittleAssistantBeanV2(param = params)
    }

    /**
     * Only the response's data field reaches the callback; code and message are not forwarded.
     */
    fun getParamConfigData(data: (ArrayList<AssistantSettingV2Bean>) -> Unit) {
        get(ApiRelease.assistantService.querySettingData()) {
            it.data.let(data)
        }
    }
}
