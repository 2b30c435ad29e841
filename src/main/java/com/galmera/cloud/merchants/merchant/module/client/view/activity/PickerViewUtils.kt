/*
 * Shows AddressPickerView and hands province, city and region to the caller's callback as separate
 * strings.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.app.Activity
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.AddressPickerView

/**
 * 省市区选择，选满三级后回传
 */
class PickerViewUtils {
    fun showAddressPickerVew(activity: Activity, onPicked: (province: String, city: String, region: String) -> Unit) {
        AddressPickerView(activity, object : AddressPickerView.OnSelectListener {
            override fun onSelect(address: Array<out String>?) {
                // A null selection or one with fewer than three parts never calls onPicked. Any
                // parts after the third are dropped.
                if (address != null && address.size >= 3) onPicked(address[0], address[1], address[2])
            }
        }).show()
    }
}
