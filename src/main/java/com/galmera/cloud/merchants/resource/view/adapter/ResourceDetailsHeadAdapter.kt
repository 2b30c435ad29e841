/*
 * Shows a list of image address strings, one image per row, through ImageHelper. defaultLoading is
 * the fallback resource, and it is a var so callers can change it after construction.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.merchants.resource.R

class ResourceDetailsHeadAdapter(var defaultLoading: Int = R.mipmap.icon_unit_default) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.resource_list_details_head_item) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        // The !! assertions throw NullPointerException if a null holder or item is passed.
        val hp = helper!!
        val url = item!!
        val v = hp.getView<ImageView>(R.id.item_head_image_icon)
        loadImage(v, url, defaultLoading)
    }

    private fun loadImage(imageView: ImageView, url: String?, defaultLoading: Int) {
        // Any value that is empty or lacks "http" anywhere loads the defaultLoading resource
        // itself instead of making a request. For example, "img/a.png" shows the default icon.
        if (url.isNullOrEmpty() || !url.contains("http"))
            ImageHelper.loadImageFromGlide(imageView.context, defaultLoading, imageView, defaultLoading)
        else
            ImageHelper.loadImageFromGlide(imageView.context, url, imageView, defaultLoading)

    }
}
