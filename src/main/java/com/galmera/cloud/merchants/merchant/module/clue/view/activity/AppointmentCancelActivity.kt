/*
 * Screen for cancelling an appointment. The user types a reason, and confirming sends it, together
 * with the appointment id from the intent, through AppointmentCancelPresenter. A text watcher
 * gates the confirm button on the reason's length and updates a character counter. On success, or
 * on a 400 error once its message dialog is acknowledged, the screen posts AppointmentListEvent
 * and closes. Other errors go to the base activity's handling.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.td.framework.biz.NetError
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.entity.event.AppointmentListEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.param.AppointmentCancelParam
import com.galmera.cloud.merchants.merchant.module.clue.presenter.AppointmentCancelPresenter

/**
 * <pre>
 *     desc   : 预约 - 取消预约
 * </pre>
 */

class AppointmentCancelActivity: MvpBaseActivity<AppointmentCancelPresenter>(), PostContract.View {
    /**
     * The appointment id is read lazily from the "intent_data_key" extra, so the intent is first
     * read when confirm is pressed.
     */
    private val mainId by lazy { intent.getStringDataExtra("intent_data_key") }
    private val mParam by lazy { AppointmentCancelParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer_activity_appointment_cancel)
        initEvent()
    }

    private fun initEvent() {
        findViewById<EditText>(R.id.mCancelReasonEt).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Confirm is enabled only for 1 to 200 characters, so an empty reason keeps it
            // disabled. The counter text is refreshed on every change.
            override fun afterTextChanged(text: Editable?) {
                val len = text?.length ?: 0
                if (1 > len || 200 < len) {
                    findViewById<TextView>(R.id.mCancelAppointmentConfirmTv).isEnabled = false
                    findViewById<TextView>(R.id.mCancelAppointmentConfirmTv).isClickable = false
                } else {
                    findViewById<TextView>(R.id.mCancelAppointmentConfirmTv).isEnabled = true
                    findViewById<TextView>(R.id.mCancelAppointmentConfirmTv).isClickable = true
                }
                findViewById<TextView>(R.id.mTextCountTv).text = "$len/200"
            }
        })

        // Builds the request from the current text and the intent id, then shows a loading dialog.
        // That dialog is dismissed by postSuccess or by the 400 branch of handlerFail.
        findViewById<TextView>(R.id.mCancelAppointmentConfirmTv).setDelayOnClickListener {
            val reason = this@AppointmentCancelActivity.findViewById<EditText>(R.id.mCancelReasonEt).text.toString()
            mParam.id = mainId
            mParam.reason = reason
            showLoadingDialog("正在取消预约")
            p?.postData(mParam)
        }
    }

    override fun newP(): AppointmentCancelPresenter = AppointmentCancelPresenter(this)

    /**
     * Dismisses the loading dialog, then posts AppointmentListEvent so that subscribed appointment
     * lists can refresh before this screen closes.
     */
    override fun postSuccess() {
        mDialogHelper.dismissDialog()
        showToast("取消成功")
        postEvent(AppointmentListEvent())
        finish()
    }

    override fun postFail(msg: String?) { }

    override fun handlerFail(error: NetError) {
        // For errorType 400, the server's message is shown. The dialog's callback then dismisses
        // the loading dialog, posts the list event and finishes, as on success but without the
        // toast.
        if(error.errorType == 400){
            showMessageDialog(error.message ?: ""){
                mDialogHelper.dismissDialog()
                postEvent(AppointmentListEvent())
                finish()
            }
        } else{
            super.handlerFail(error)
        }
    }
}
