/*
 * Creates a Typeface from a font file in the app assets, given its path inside the assets folder.
 */
package com.galmera.cloud.merchants.ui.utils

import android.content.Context
import android.graphics.Typeface

/**
 * des：字体工具类
 */
object TypefaceUtil {

    /**
     * @param name 字体名
     */
    fun getTypeface(context: Context, name: String): Typeface {
        return Typeface.createFromAsset(context.assets, name)
    }
}
