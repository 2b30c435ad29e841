/*
 * Wires the confirm and cancel buttons in the custom layout of the activity's pvAdvance picker.
 * Confirm hands over the selection and then closes the picker; cancel only closes it. pvAdvance
 * must be built before either button is clicked.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.CustomListener
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

internal class AdvancePickerButtonsListener(val activity: NewTaskDetailV3Activity) : CustomListener {
    override fun customLayout(p0: View) {
        // The picker passes its custom layout here, and both ids must exist in it.
        val mTrueBtn = p0.findViewById<TextView>(R.id.mTrueTv)
        // returnData delivers the current selection before the picker closes.
        mTrueBtn.setOnDelayClickListener {
            activity.pvAdvance.returnData()
            activity.pvAdvance.dismiss()
        }
        val mCancelBtn = p0.findViewById<TextView>(R.id.mCancelTv)
        // Cancel closes the picker without delivering a selection.
        mCancelBtn.setOnDelayClickListener {
            activity.pvAdvance.dismiss()
        }
    }
}
