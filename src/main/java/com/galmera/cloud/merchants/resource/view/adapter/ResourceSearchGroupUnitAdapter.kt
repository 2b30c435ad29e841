/*
 * Row adapter for the units inside a group card of ResourceSearchAdapterV2, using a compact
 * search-unit layout. convert fills the image, name with alias, reserve marker, acreage to two
 * decimals, use-way name and custom name. The image goes through the member extension setImage,
 * which loads the URL with Glide using shared rounded-corner options.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.FloorSearchResultBean
import com.galmera.cloud.merchants.entity.enums.ResourceBusinessStatus
import com.galmera.cloud.merchants.resource.R
import java.util.Locale

class ResourceSearchGroupUnitAdapter : BaseQuickAdapter<FloorSearchResultBean, BaseViewHolder>(R.layout.resource_item_search_list_data_unit) {

    /**
     * Created on first use and then reused for every row; the 4dp radius is converted to pixels
     * for mContext, and the default unit icon covers both loading and failed loads.
     */
    private val mOptions by lazy {
        RequestOptions()
                .placeholder(R.mipmap.icon_unit_default)
                .error(R.mipmap.icon_unit_default)//异常时候显示的图片
                .transform(RoundedCorners(DensityUtils.dp2px(mContext, 4f)))//圆角
    }

    override fun convert(helper: BaseViewHolder, item: FloorSearchResultBean) {
        val useWay = item.useWay
        helper.setImage(R.id.item_head_image_icon, item.headImage)
                .setText(R.id.item_name_text, "${item.name} ${item.alias}")
                .setGone(R.id.item_reserve_text, item.isReserved())
                .setText(R.id.item_acreage_text, "${getAcreageFormat(item)}m²")
                .setText(R.id.item_use_ways_text, useWay.strName)
                .setText(R.id.item_acreage_hint_text, item.customName)
    }

    /**
     * Loads the URL straight into the ImageView with mOptions and returns the holder so calls in
     * convert can keep chaining.
     */
    fun BaseViewHolder.setImage(viewId: Int, url: String): BaseViewHolder {
        Glide.with(mContext)
                .load(url)
                .apply(mOptions)//圆角
                .into(getView<ImageView>(viewId))
        return this
    }

    @SuppressLint("DefaultLocale")
    private fun getAcreageFormat(item: FloorSearchResultBean): String {
        // Locale.ENGLISH keeps a dot as the decimal separator, so an acreage of 42.5 becomes
        // "42.50".
        return String.format(Locale.ENGLISH, "%.2f", item.acreage)
    }

    private fun getBusinessStatusIconResource(item: FloorSearchResultBean): Int {
        return when (item.getResourceBusinessStatus()) {
            ResourceBusinessStatus.SALED_PERIOD -> R.mipmap.resource_icon_type_contract
            ResourceBusinessStatus.ODER_PERIOD -> R.mipmap.resource_icon_type_order
            ResourceBusinessStatus.LEASE_PERIOD -> R.mipmap.resource_icon_type_order
            ResourceBusinessStatus.IN_PERIOD -> R.mipmap.resource_icon_type_contract
            else -> R.mipmap.resource_icon_type_idle
        }
    }
}
