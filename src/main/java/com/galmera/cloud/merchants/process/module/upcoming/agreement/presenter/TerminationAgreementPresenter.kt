/*
 * Loads a termination agreement, choosing the pending-task endpoint or the finished-record
 * endpoint by the completion flag. Both branches produce the same shape: a bean that carries the
 * business data plus an attachment list parsed from the JSON string in
 * terminationContractAccessory. The pending branch edits the response in place, while the finished
 * branch builds a new wrapper around the raw business data.
 */
package com.galmera.cloud.merchants.process.module.upcoming.agreement.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.presenter.GetDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.bean.EnclosureVO
import com.galmera.cloud.merchants.entity.bean.TerminationAgreementBean
import com.galmera.cloud.merchants.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

import io.reactivex.Flowable

class TerminationAgreementPresenter(view: GetContract.View<TerminationAgreementBean>) : GetDataPresenter<TodoDetailsParam, TerminationAgreementBean>(view) {

    override fun getGetFlowable(params: TodoDetailsParam): Flowable<BaseDataModel<TerminationAgreementBean>>? {
        // Only the exact PROCESS_TODO value takes the pending branch; any other flag queries the
        // finished record by businessId.
        return if (params.completeFlag == MerchantsConstant.PROCESS_TODO) {
            ApiProcess.processTodoService.getProcessTerminationAgreement(
                processId = params.processId,
                taskId = params.taskId
            ).filter {
                // filter is used here for its side effect and always returns true, so every
                // response passes through after its attachments are filled in.
                val gson = Gson()
                // A missing accessory string becomes "", which Gson parses to null, so the list
                // stays empty. Malformed JSON throws and ends the stream with that error. A JSON
                // array of two objects gives two entries.
                val mTerminationContractAccessory = gson.fromJson(it.data?.businessData?.terminationContractAccessory
                        ?: "", Array<EnclosureVO>::class.java)
                it.data?.attachmentsVOS = arrayListOf<EnclosureVO>().apply {
                    mTerminationContractAccessory?.run {
                        this@apply.addAll(this)
                    }

                }

                true
            }
        } else {
            // The finished endpoint returns the business data directly, so it is wrapped in a new
            // BaseDataModel, and only code and data are copied across.
            ApiProcess.processTodoService.getProcessTerminationAgreementDone(terminationId = params.businessId).map { model ->
                object : BaseDataModel<TerminationAgreementBean>() {}.apply {
                    code = model.code
                    data = TerminationAgreementBean().apply {
                        businessData = model.data
                        val gson = Gson()
                        val mTerminationContractAccessory = gson.fromJson(model.data?.terminationContractAccessory
                                ?: "", Array<EnclosureVO>::class.java)
                        this.attachmentsVOS = arrayListOf<EnclosureVO>().apply {
                            mTerminationContractAccessory?.run {
                                this@apply.addAll(this)
                            }

                        }
                    }
                }
            }
        }

    }

}
