/*
 * Shared helper the search item providers call to turn a row's text into a SpannableString with
 * the matched search term tinted.
 */
@file:JvmName("BaseSearchTypeListAdapterKt")

package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import android.text.SpannableString
import com.td.framework.global.app.App
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.util.TextHighLight

/**
 * 根据匹配到的字段设置颜色
 * @param content String
 * @param targetValue String
 * @return SpannableString
 */
fun createSpecialTargetContent(content: String?, targetValue: String?): SpannableString {
    // Uses the application instance as context and color_81ff as the highlight colour.
    return TextHighLight.matcherSearchTitle(App.newInstance(), R.color.color_81ff, content, targetValue)
}
