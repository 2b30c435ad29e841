/*
 * Holds one filter entry: its kind from the companion constants (LIST by default), a title and
 * mutable key-value options.
 */
package com.galmera.cloud.merchants.merchant.module.common.bean

class FilterBean {
    companion object {
        const val LIST = 1
        const val SORT = 3
        const val MORE = 4
        @Deprecated("用不到了，使用更多")
        const val TIME = 2
    }

    var type = LIST
    var list: MutableList<KeyValueBean> = ArrayList()
    var title = ""
}
