/*
 * Holds one customer-list page: its type code, fragment and page item, switch flags, selected
 * positions and total.
 */
package com.galmera.cloud.merchants.entity.bean

import androidx.fragment.app.Fragment

data class CustomerPageBean(
        var type: Int = TYPE_CUSTOMER,//0，客户 1，线索 2，可领取线索
        var pageFragment: Fragment? = null,
        var pageItem: PageItem? = null,
        var needSw: Boolean = true,//是否有新的开关
        var swOpen: Boolean = false,//是否打开新转入开关
        var selectPos: Array<Int> = Array<Int>(4) { 0 },
        var needFullTab: Boolean = true,
        var total: Int? = 0
) {
    // Values for type; the default is TYPE_CUSTOMER.
    companion object {
        const val TYPE_CUSTOMER = 0x00
        const val TYPE_CLUE = 0x01
        const val TYPE_PUBLIC_RESOURCE = 0x02
        const val TYPE_APPOINTMENT_CLUES = 0x03
    }
}
