package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.widget.ImageView

import com.td.framework.global.helper.ImageHelper

/**
 * 加载图片，地址无效时加载默认图
 */
fun ImageView.loadImageV1(url: String?, defaultLoading: Int) {
    // Only URLs containing "http" are loaded; otherwise the default image is shown.
    if (!url.isNullOrEmpty() && url.contains("http")) {
        ImageHelper.loadImageFromGlide(this.context, url, this, defaultLoading)
    } else {
        ImageHelper.loadImageFromGlide(this.context, defaultLoading, this, defaultLoading)
    }
}
