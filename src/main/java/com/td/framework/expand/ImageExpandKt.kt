@file:JvmName("ImageExpandKt")

package com.td.framework.expand

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import java.io.File

/** Corner radius (dp) of loadRoundImage when none is given */
private const val DEFAULT_ROUND_DP = 4

private fun ImageView.load(model: Any?, options: RequestOptions) {
    Glide.with(this).load(model).apply(options).into(this)
}

private fun placeholderOptions(@DrawableRes placeholder: Int, @DrawableRes error: Int): RequestOptions {
    var options = RequestOptions()
    if (placeholder != 0) options = options.placeholder(placeholder)
    if (error != 0) options = options.error(error).fallback(error)
    return options
}

/**
 * Loads [url] (an address or a local path) into this view, showing [placeholder] meanwhile and
 * [error] when it fails or is empty.
 */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = placeholder) {
    load(if (url.isNullOrEmpty()) null else url, placeholderOptions(placeholder, error))
}

@JvmName("loadImageOf")
fun loadImage(view: ImageView?, url: String?, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = placeholder) {
    view?.loadImage(url, placeholder, error)
}

@JvmName("loadImageInto")
fun loadImage(holder: BaseViewHolder, @IdRes id: Int, url: String?, @DrawableRes placeholder: Int = 0) {
    holder.getView<ImageView>(id)?.loadImage(url, placeholder)
}

fun ImageView.loadImageByFile(path: String?) {
    load(if (path.isNullOrEmpty()) null else File(path), RequestOptions())
}

fun ImageView.loadImageByFile(file: File?) {
    load(file, RequestOptions())
}

/**
 * Loads [url] with rounded corners of [radius] px.
 */
fun ImageView.loadRoundImage(url: String?, radius: Int = context.dp2px(DEFAULT_ROUND_DP)) {
    load(if (url.isNullOrEmpty()) null else url,
        RequestOptions().transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1))))
}

/**
 * Loads [url] with rounded corners of [angle] px, showing [defaultRes] meanwhile and when empty.
 */
fun ImageView.loadRoundImage(@DrawableRes defaultRes: Int, url: String?, angle: Int = context.dp2px(DEFAULT_ROUND_DP)) {
    load(if (url.isNullOrEmpty()) null else url,
        placeholderOptions(defaultRes, defaultRes).transform(CenterCrop(), RoundedCorners(angle.coerceAtLeast(1))))
}

fun ImageView.loadRoundImageByFile(path: String?, radius: Int = context.dp2px(DEFAULT_ROUND_DP)) {
    load(if (path.isNullOrEmpty()) null else File(path),
        RequestOptions().transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1))))
}
