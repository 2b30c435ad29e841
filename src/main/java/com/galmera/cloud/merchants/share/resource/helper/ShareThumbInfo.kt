/*
 * Same shape as ShareBitmapInfo but for the thumbnail; later changes to these properties do not
 * reach the copies held by ShareUMImage.
 */
package com.galmera.cloud.merchants.share.resource.helper

import android.graphics.Bitmap

import java.io.File

data class ShareThumbInfo(
    var thumbPath: String? = null, // 缩略图路径
    var thumbFile: File? = null,   // 缩略图文件
    @Transient var thumbBitmap: Bitmap? = null,   // 缩略图
    var thumbRes: Int? = null      // 缩略图资源
) : ShareUMImage(thumbPath, thumbFile, thumbBitmap, thumbRes)
