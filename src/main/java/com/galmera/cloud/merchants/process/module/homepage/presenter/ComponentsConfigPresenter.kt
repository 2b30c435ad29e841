/*
 * Connects home-page component configuration to the home-page service. The override of
 * getGetFlowable builds the fetch request: it lists the user's own components or looks components
 * up by pid. deleteUserComponent, saveUserComponent and exchangeUserComponents each send one
 * change request instead. All three follow one pattern: unSubscribe, then request with a callback
 * that turns the response code into the optional success or failure lambda. Every method reads its
 * inputs from a single ComponentsConfigParam and uses only the fields its endpoint needs.
 */
package com.galmera.cloud.merchants.process.module.homepage.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.biz.service.HomePageService
import com.galmera.cloud.merchants.process.entity.bean.ComponentsConfigBean
import com.galmera.cloud.merchants.process.entity.param.ComponentsConfigParam

import io.reactivex.Flowable

class ComponentsConfigPresenter(view: GetContract.View<ComponentsConfigBean>) :
    GetContract.Presenter<ComponentsConfigParam, ComponentsConfigBean>(view) {
    override fun getGetFlowable(params: ComponentsConfigParam): Flowable<BaseDataModel<ComponentsConfigBean>> {
        // Position type 1 lists the user's own components, others are looked up by pid
        return if (params.positionType == 1) {
            // With positionType 1, businessType and pid are ignored and no parameters are sent.
            ApiProcess.homePageService.getUserComponentsList()
        } else {
            // Any other positionType, including 0 or a negative value, passes through here with
            // all three fields unchanged.
            ApiProcess.homePageService.getAssemblyByPid(
                positionType = params.positionType,
                businessType = params.businessType,
                pid = params.pid
            )
        }
    }

    /**
     * Removes by userComponentId and saveType; either callback may be omitted, in which case that
     * outcome is silently dropped.
     */
    fun deleteUserComponent(
        params: ComponentsConfigParam,
        success: (() -> Unit)? = null,
        failure: ((String) -> Unit)? = null
    ) {
        unSubscribe()
        request(
            ApiProcess.homePageService
                .deleteUserComponent(userComponentId = params.userComponentId, saveType = params.saveType)
        ) {
            // A null response makes the code comparison false, so it takes the failure path, never
            // success.
            if (it?.code == CodeMsgModel.SUCCESS_CODE) {
                success?.invoke()
            } else {
                // A null response or a missing message both yield the fixed fallback text; for
                // example, a null response calls failure with that string.
                failure?.invoke(it?.message ?: "网络错误")
            }
        }
    }

    /**
     * Sends the component id (as id) and saveType, like deleteUserComponent, but to a
     * different endpoint.
     */
    fun saveUserComponent(
        params: ComponentsConfigParam,
        success: (() -> Unit)? = null,
        failure: ((String) -> Unit)? = null
    ) {
        unSubscribe()
        request(
            ApiProcess.homePageService
                .saveUserComponent(id = params.userComponentId, saveType = params.saveType)
        ) {
            if (it?.code == CodeMsgModel.SUCCESS_CODE) {
                success?.invoke()
            } else {
                failure?.invoke(it?.message ?: "网络错误")
            }
        }
    }

    /**
     * Sends saveType and params.vo but no userComponentId; the result is judged by the same
     * success-code check as deleteUserComponent.
     */
    fun exchangeUserComponents(
        params: ComponentsConfigParam,
        success: (() -> Unit)? = null,
        failure: ((String) -> Unit)? = null
    ) {
        unSubscribe()
        request(
            ApiProcess.homePageService
                .exchangeUserComponents(saveType = params.saveType, vo = params.vo)
        ) {
            if (it?.code == CodeMsgModel.SUCCESS_CODE) {
                success?.invoke()
            } else {
                failure?.invoke(it?.message ?: "网络错误")
            }
        }
    }
}
