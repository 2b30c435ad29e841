/*
 * Sends Glide loads of a URL string or a drawable resource into an ImageView. Both overloads apply
 * the RequestOptions built by options, so one drawable serves as placeholder, error and fallback
 * image. loadImageFromUri just forwards to the string overload. isPhoto judges an address only by
 * its file suffix, with any query string ignored.
 */
package com.td.framework.global.helper

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Image loading through Glide.
 */
object ImageHelper {
    private val PHOTO_SUFFIXES = listOf(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp")

    private fun options(@DrawableRes placeholder: Int): RequestOptions {
        var options = RequestOptions()
        // A placeholder of 0 means none, so the options stay empty; otherwise the same drawable
        // covers loading, a failed load and a null model.
        if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder).fallback(placeholder)
        return options
    }

    /**
     * Loads [url] into [imageView] with [placeholder] shown meanwhile and on failure.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImageFromGlide(context: Context?, url: String?, imageView: ImageView?, @DrawableRes placeholder: Int = 0) {
        imageView ?: return
        // An empty url is passed to Glide as null, which shows the fallback drawable; a null
        // context falls back to the view's own context.
        Glide.with(context ?: imageView.context).load(if (url.isNullOrEmpty()) null else url)
            .apply(options(placeholder)).into(imageView)
    }

    @JvmStatic
    @JvmOverloads
    fun loadImageFromGlide(context: Context?, @DrawableRes res: Int, imageView: ImageView?, @DrawableRes placeholder: Int = 0) {
        imageView ?: return
        Glide.with(context ?: imageView.context).load(res).apply(options(placeholder)).into(imageView)
    }

    /**
     * Loads an address or a content/file URI.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImageFromUri(context: Context?, uri: String?, imageView: ImageView?, @DrawableRes placeholder: Int = 0) {
        loadImageFromGlide(context, uri, imageView, placeholder)
    }

    /**
     * True when the address names a picture file (by its suffix).
     */
    @JvmStatic
    fun isPhoto(url: String?): Boolean {
        // Example: "a/B.PNG?w=10" becomes "a/b.png", which ends with ".png", so the result is
        // true; a null url gives false.
        val path = url?.substringBefore('?')?.lowercase() ?: return false
        return PHOTO_SUFFIXES.any { path.endsWith(it) }
    }
}
