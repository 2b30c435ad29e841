/*
 * Reuses the clue dispensing screen for an appointment. The next step assigns the appointment from
 * the "intent_data_key2" extra to the chosen managerNo, then notifies appointment lists and
 * closes.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import com.td.framework.biz.NetError
import com.td.framework.expand.getStringDataExtra
import com.galmera.cloud.merchants.entity.event.AppointmentListEvent
import com.galmera.cloud.merchants.merchant.module.clue.presenter.DispenseCluePresenter

/**
 * <pre>
 *     desc   : 预约 - 分配线索
 * </pre>
 */

class AppointmentDispenseClueActivity: DispenseClueActivity() {

    private val mainId by lazy { intent?.getStringDataExtra("intent_data_key2") }

    /**
     * The call runs only when p is a DispenseCluePresenter, and the lambda runs on success.
     */
    override fun stepNextClick() {
        showLoadingDialog("正在分配")
        (p as? DispenseCluePresenter)?.appointmentDispenseCustomer(mainId,managerNo) {
            mDialogHelper.dismissDialog()
            postEvent(AppointmentListEvent())
            showToast("分配成功")
            postEvent(AppointmentListEvent())
            finish()
        }
    }

    override fun  handlerFail(error: NetError) {
        // A 400 error shows its message, then refreshes appointment lists and closes the screen.
        if(error.errorType == 400){
            showTipDialog(message = error.message) {
                mDialogHelper.dismissDialog()
                postEvent(AppointmentListEvent())
                finish()
            }
        } else{
            super.handlerFail(error)
        }
    }
}
