/*
 * Builds a SpannableString that colours every case-insensitive occurrence of a keyword in a text.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 描述　: 搜索结果关键字高亮
 */
object TextHighLight {

    /** 把 text 中每处 keyword(忽略大小写)染成 color; 无关键字时原样返回 */
    fun matcherSearchTitle(context: Context, @ColorRes color: Int, text: String?, keyword: String?): SpannableString {
        val source = text ?: ""
        val s = SpannableString(source)
        if (keyword.isNullOrEmpty()) return s
        val colorInt = ContextCompat.getColor(context, color)
        var start = source.indexOf(keyword, ignoreCase = true)
        while (start >= 0) {
            s.setSpan(ForegroundColorSpan(colorInt), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Searching resumes after each match, so matches never overlap; e.g. keyword "aa" in
            // "aaaa" colours 0 to 2 and 2 to 4.
            start = source.indexOf(keyword, start + keyword.length, ignoreCase = true)
        }
        return s
    }
}
