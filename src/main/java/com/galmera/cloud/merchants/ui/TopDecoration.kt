package com.galmera.cloud.merchants.ui

import android.graphics.Color

/**
 * The list gap of [com.galmera.cloud.ui.recyclerview.TopDecoration], under this package's name.
 */
class TopDecoration @JvmOverloads constructor(space: Int, color: Int = Color.TRANSPARENT, firstTop: Boolean = true) :
    com.galmera.cloud.ui.recyclerview.TopDecoration(space, color, firstTop)
