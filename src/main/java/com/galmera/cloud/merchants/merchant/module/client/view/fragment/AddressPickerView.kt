/*
 * Opens a bottom region picker over the activity's fragment manager and passes the chosen region
 * to OnSelectListener as an array of its dash-separated parts.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.galmera.cloud.merchants.ui.CountryBottomDialog

/**
 * 地区选择：底部地区弹窗逐级选到底后，把“省-市-区”拆开回传。
 */
class AddressPickerView(private val activity: Activity, private val listener: OnSelectListener) {

    interface OnSelectListener {
        fun onSelect(address: Array<out String>?)
    }

    fun show() {
        // The cast needs a FragmentActivity, or it throws ClassCastException. A null selection
        // reaches onSelect as null, and "A-B-C" arrives as [A, B, C].
        CountryBottomDialog.create((activity as FragmentActivity).supportFragmentManager)
            .setDimAmount(0.5f)
            .setViewListener { listener.onSelect(it?.split("-")?.toTypedArray()) }
            .show()
    }
}
