/*
 * Sends an approval decision. getPostFlowable drops blank string entries from the parameter map
 * and splits the rest into a string map and a long map. It then posts both maps either as an
 * approval comment or as a process cancellation, depending on the flag.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.presenter

import android.text.TextUtils
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.param.ApprovalResultParam
import io.reactivex.Flowable

class WorkFlowApprovalPresenter(v: PostContract.View) : PostContract.Presenter<ApprovalResultParam>(v) {

    override fun getPostFlowable(params: ApprovalResultParam): Flowable<CodeMsgModel>? {

        // Drop string entries that are empty or the literal "null"
        val filterInnerNullParams = params.map.filterNot {
            // Values that are not strings are always kept by this filter; only string values are
            // tested.
            var result = false
            if (it.value is String) {
                result = TextUtils.isEmpty(it.value as String) || it.value == "null"
            }
            result
        }

        val innerAttachMaps = hashMapOf<String, Long>()
        val strAttachMaps = hashMapOf<String, String>()
        // Example: {a="x", b=5, c=7L, d=true} gives strAttachMaps {a=x} and innerAttachMaps {b=5,
        // c=7}. An Int is widened to Long, and values of any other type, such as Boolean, reach
        // neither map.
        filterInnerNullParams.forEach {
            when (it.value) {
                is String -> strAttachMaps[it.key] = it.value as String
                is Long -> innerAttachMaps[it.key] = it.value as Long
                is Int -> innerAttachMaps[it.key] = (it.value as Int).toLong()
            }
        }

        // Any flag other than APPROVAL or CANCEL returns null, so nothing is posted.
        return when (params.flag) {
            ApprovalResultParam.APPROVAL -> {
                ApiProcess.processTodoV2Service.postApprovalComment(mapString = strAttachMaps, mapLong = innerAttachMaps)
            }
            ApprovalResultParam.CANCEL -> {
                ApiProcess.processTodoV2Service.cancelCommonProcess(mapString = strAttachMaps, mapLong = innerAttachMaps)
            }
            else -> null
        }
    }
}
