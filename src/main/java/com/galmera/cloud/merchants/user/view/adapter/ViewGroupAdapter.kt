/*
 * Lets layout XML set a view group's end margin through a "marginEnd" data-binding attribute.
 */
package com.galmera.cloud.merchants.user.view.adapter

import android.view.ViewGroup

import androidx.databinding.BindingAdapter

/**
 * 通用 margin_end 绑定
 */
object ViewGroupAdapter {
    @BindingAdapter("marginEnd")
    @JvmStatic
    fun setMarginEnd(layout: ViewGroup, dimen: Float) {
        (layout.layoutParams as ViewGroup.MarginLayoutParams).let {
            // The float is truncated, so 12.7 becomes 12 pixels.
            it.marginEnd = dimen.toInt()
            layout.layoutParams = it
        }
    }
}
