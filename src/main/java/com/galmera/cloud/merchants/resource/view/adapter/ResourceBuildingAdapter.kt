/*
 * Binds each ResourceBuildingBean row to a layout that shows only the building's head image. Glide
 * loads the image with one shared set of request options. The bean's other fields are not
 * displayed here.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.resource.R

@Deprecated("you can see class ResourceGalleryAdapter")
class ResourceBuildingAdapter : BaseQuickAdapter<ResourceBuildingBean, BaseViewHolder>(R.layout.resource_list_building_item) {

    /**
     * Built lazily on first bind and reused for every row. The same default building icon is shown
     * while an image loads and when its load fails.
     */
    val options by lazy {
        RequestOptions()
                .placeholder(R.mipmap.resource_icon_building_default)
                .error(R.mipmap.resource_icon_building_default)
    }
    override fun convert(helper: BaseViewHolder, item: ResourceBuildingBean) {
        Glide.with(mContext
        )
                .load(item.headImage)
                .apply(options)
                .into(helper.getView<ImageView>(R.id.item_head_image_icon))
    }
}
