/*
 * Holds a share image's source and passes the four values to ShareUMImage, which picks one of them
 * when building the image.
 */
package com.galmera.cloud.merchants.share.resource.helper

import android.graphics.Bitmap

import java.io.File

data class ShareBitmapInfo(
    var bitmapPath: String? = null, // 图片路径
    var bitmapFile: File? = null,   // 图片文件
    @Transient var bitmap: Bitmap? = null, // 图片
    var bitmapRes: Int? = null      // 图片资源
) : ShareUMImage(bitmapPath, bitmapFile, bitmap, bitmapRes)
