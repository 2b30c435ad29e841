/*
 * Classifies a URL by the extension at its very end, ignoring case. Null or blank input counts as
 * neither a picture nor a video.
 */
package com.galmera.cloud.merchants.provider.util

object UrlTypeUtil {
    fun isPicture(url: String?): Boolean {
        if (url.isNullOrBlank())
            return false
        // A suffix after the extension, as in "a.jpg?x=1", makes the match fail.
        return Regex("\\.(?:jpg|jpeg|png|webp|bmp)$").containsMatchIn(url.toLowerCase())
    }

    fun isVideo(url: String?): Boolean {
        if (url.isNullOrBlank())
            return false
        return Regex("\\.(?:mp4|flv|avi|rm|rmvb|wmv|mkv)$").containsMatchIn(url.toLowerCase())
    }
}
