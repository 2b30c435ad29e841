/*
 * Refresh header that keeps MaterialHeader's behaviour but, at construction, colours its progress
 * spinner with the bezier paint's current colour.
 */
package com.galmera.cloud.merchants.resource.view.ui

import android.content.Context
import android.util.AttributeSet

import com.scwang.smartrefresh.header.MaterialHeader

class CustomMaterialHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MaterialHeader(context, attrs, defStyleAttr) {

    init {
        mProgress.setColorSchemeColors(mBezierPaint.color)
    }
}
