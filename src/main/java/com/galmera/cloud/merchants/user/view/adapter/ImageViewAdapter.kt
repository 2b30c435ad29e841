/*
 * Lets data-binding layouts load a URL into an ImageView with Glide, using the given placeholder
 * and error drawables.
 */
package com.galmera.cloud.merchants.user.view.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageViewAdapter {
    /**
     * As requireAll defaults to true, binding uses this only where all three attributes are set.
     */
    @JvmStatic
    @BindingAdapter("imageUrl", "placeHolder", "error")
    fun loadUrl(imageView: ImageView, url: String? = null, holderDrawable: Drawable? = null, errorDrawable: Drawable? = null) {
        val options = RequestOptions()
            .error(errorDrawable)
            .placeholder(holderDrawable)

        Glide.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }
}
