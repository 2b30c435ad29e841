/*
 * Click handler that builds and shows a dialog with the task contact's name and phone. Cancel only
 * dismisses it, while Call dials the mobile number and then dismisses it.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import android.view.View
import com.td.framework.expand.makeCall
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetail
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog

internal class CallContactClickAction(val taskDetail: TaskDetail, val activity: NewTaskDetailV3Activity, val responseData: TaskDetail) : (View) -> Unit {
    override fun invoke(v: View) {
        val builder = CommAlertDialog.Builder(activity.mActivity)
        builder.setContentView(R.layout.dialog_for_contact_customer)
        builder.setText(R.id.mNameAndPhoneTv, "${taskDetail.contacts} ${taskDetail.mobile}")
        builder.setOnDelayClickListener(R.id.mCancelTv) {
            activity.mContractCustomerDialog.dismiss()
        }
        builder.setOnDelayClickListener(R.id.mCallTv) {
            activity.makeCall(taskDetail.mobile)
            activity.mContractCustomerDialog.dismiss()
        }
        // The dialog is stored on the activity before showing because both button lambdas read
        // activity.mContractCustomerDialog when clicked. Each click builds a new dialog and
        // replaces the field.
        activity.mContractCustomerDialog = builder.create()
        activity.mContractCustomerDialog.show()
    }
}
