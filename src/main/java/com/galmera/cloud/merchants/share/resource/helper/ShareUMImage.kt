/*
 * Turns whichever image source is set into a UMImage for the Umeng share SDK. It checks the path,
 * then an existing file, then the bitmap, then the resource id, and falls back to a default icon.
 * The bitmap is marked @Transient, so after Java deserialization only the path, file or resource
 * remain.
 */
package com.galmera.cloud.merchants.share.resource.helper

import android.content.Context
import android.graphics.Bitmap

import com.umeng.socialize.media.UMImage
import com.galmera.cloud.merchants.share.resource.R

import java.io.File
import java.io.Serializable

// 友盟分享 - 图片
abstract class ShareUMImage(
    var path: String? = null, // 图片路径
    var file: File? = null,   // 图片文件
    @Transient var bmp: Bitmap? = null,  // 图片
    var res: Int? = null      // 图片资源
) : Serializable {

    /**
     * 获取友盟图片
     */
    fun getUMImage(context: Context): UMImage {
        if (!this.path.isNullOrEmpty()) {
            return UMImage(context, this.path)
        }
        if (this.file?.absolutePath?.isNotEmpty() == true && this.file?.exists() == true) {
            return UMImage(context, this.file)
        }
        if (this.bmp != null) {
            return UMImage(context, this.bmp)
        }

        /**
         * 未设置资源时，使用默认分享图标
         */
        return UMImage(context, this.res ?: R.drawable.umeng_default_share_icon)
    }
}
