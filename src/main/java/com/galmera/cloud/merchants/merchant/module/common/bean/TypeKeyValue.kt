/*
 * Pairs a text key with a value of any type and an integer type, meant to be one of five companion
 * constants.
 */
package com.galmera.cloud.merchants.merchant.module.common.bean

class TypeKeyValue(val type: Int, val key: String, val value: Any) {
    companion object {
        const val TYPE_COMMON = 1
        const val TYPE_EXPAND = 2 //可展开
        const val TYPE_BIG_NUMBER = 3
        const val TYPE_RIGHT_BIG = 4
        const val TYPE_DEVIDER_DOTTED = 5
    }
}
