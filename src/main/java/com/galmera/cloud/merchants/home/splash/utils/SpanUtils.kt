/*
 * Builds styled text in steps: append records where the new piece starts, each setter spans from
 * there to the current end, and create puts the builder on the TextView.
 */
package com.galmera.cloud.merchants.home.splash.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * 富文本拼接：append 一段文字，随后的 setXxx 作用于刚 append 的这段，create 后设置到 TextView。
 */
class SpanUtils private constructor(private val textView: TextView) {

    private val builder = SpannableStringBuilder()
    private var start = 0
    private var hasClickSpan = false

    fun append(text: CharSequence): SpanUtils {
        // After appending "ab" and then "cd", start is 2, so a setter called now covers only "cd".
        start = builder.length
        builder.append(text)
        return this
    }

    fun setClickSpan(span: ClickableSpan): SpanUtils {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later out of this span.
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        hasClickSpan = true
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        // 可点击的片段需要 LinkMovementMethod 才能响应点击
        if (hasClickSpan) textView.movementMethod = LinkMovementMethod.getInstance()
        // The builder itself is also returned, so callers can reuse the styled text.
        textView.text = builder
        return builder
    }

    companion object {
        @JvmStatic
        fun with(textView: TextView): SpanUtils = SpanUtils(textView)
    }
}
