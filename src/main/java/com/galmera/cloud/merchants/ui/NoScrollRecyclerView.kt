/*
 * This RecyclerView's dispatchTouchEvent always returns false, so neither it nor its children
 * handle touches. It only displays items and cannot be scrolled or tapped.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * 不能滚动的RecyclerView
 */
class NoScrollRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attributeSet, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
