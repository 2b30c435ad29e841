/*
 * Loads the assistant setting list for its view. The LittleAssistantParam passed in is ignored,
 * and the querySettingData flowable is returned unchanged to the GetContract presenter flow.
 */
package com.galmera.cloud.merchants.assistant.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.AssistantSettingV2Bean
import com.galmera.cloud.merchants.entity.param.LittleAssistantParam
import io.reactivex.Flowable

class AssistantSettingV2Presenter(view: GetContract.View<ArrayList<AssistantSettingV2Bean>>):
    GetContract.Presenter<LittleAssistantParam, ArrayList<AssistantSettingV2Bean>>(view) {

    override fun getGetFlowable(params: LittleAssistantParam): Flowable<BaseDataModel<ArrayList<AssistantSettingV2Bean>>> {
        return ApiRelease.assistantService.querySettingData()
    }
}
