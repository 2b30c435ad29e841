/*
 * Extension helpers for client text: two map one fixed label to an empty string and pass any other
 * value through, one reads a string array resource, and two join strings using the receiver as the
 * separator.
 */
package com.galmera.cloud.merchants.merchant.module.client.derivation

import android.content.Context

import com.alibaba.android.arouter.utils.TextUtils

/**
 * 客户转换成字符串
 */
fun String.toSourceChannelName() : String {
    return when(this) {
        "来源渠道" -> ""
        else -> this
    }
}

/**
 * 客户意向转换成字符串
 */
fun String.toIntentionalPhaseName() : String {
    return when(this) {
        "意向阶段" -> ""
        else -> this
    }
}

fun Context.getStringArray(res : Int) : Array<String> {
    return resources.getStringArray(res) ?: arrayOf()
}

fun String.splicing(vararg string : String) : String {
    val buffer = StringBuffer()
    string.forEach {
        if (!TextUtils.isEmpty(it)) {
            // The separator is added only once something is in the buffer and empty items are
            // skipped, so ",".splicing("a", "", "b") gives "a,b".
            if (!TextUtils.isEmpty(buffer)) {
                buffer.append(this)
            }
            buffer.append(it)
        }
    }
    return buffer.toString()
}

fun String.splicingList(list : List<String>?) : String {
    val buffer = StringBuffer()
    // A null list gives an empty string.
    list?.forEach {
        if (!TextUtils.isEmpty(it)) {
            if (!TextUtils.isEmpty(buffer)) {
                buffer.append(this)
            }
            buffer.append(it)
        }
    }
    return buffer.toString()
}
