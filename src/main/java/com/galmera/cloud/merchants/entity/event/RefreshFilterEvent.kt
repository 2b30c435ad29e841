/*
 * Holds filter type, tab index and selection; isEmpty checks the selection.
 */
package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.ui.CreateDateCustomerView

data class RefreshFilterEvent(
    var refreshType: Int = 0, //筛选的类型
    var tab: Int = 0, //tabLayout的索引
    val data: CreateDateCustomerView.SelectData?) {
    /**
     * Declared in the body, so equals, hashCode and copy leave it out.
     */
    var isScreenFlag = false
    fun isEmpty(): Boolean {
        return if (data?.selectedData != null && data.selectedData?.size() != 0) {
            false
        } else data?.selectDate == null
    }
}
