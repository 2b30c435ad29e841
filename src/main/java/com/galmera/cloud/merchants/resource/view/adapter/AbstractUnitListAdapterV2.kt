/*
 * Multi-item-type counterpart of the unit list base: rows may use different layouts per item type,
 * but the image, status icon and acreage helpers behave the same. The helpers take
 * ResourceUnitBean receivers regardless of the item type T, so subclasses apply them to whatever
 * bean a row binds.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.entity.enums.ResourceBusinessStatus
import com.galmera.cloud.merchants.resource.R
import java.util.Locale

abstract class AbstractUnitListAdapterV2<T : MultiItemEntity>(
    data: List<T>? = null
) : BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {

    /**
     * Lazy so that mContext is read at the first image load during binding; the default unit icon
     * covers loading and failed requests, and corners are rounded by 4dp in pixels.
     */
    private val mOptions by lazy {
        RequestOptions()
            .placeholder(R.mipmap.icon_unit_default)
            .error(R.mipmap.icon_unit_default)
            .transform(
                RoundedCorners(DensityUtils.dp2px(mContext, 4f))
            )
    }

    /**
     * Returns the holder itself so calls can be chained; the view under id must be an ImageView.
     */
    protected fun BaseViewHolder.setImage(
        id: Int,
        url: String
    ) = apply {
        Glide.with(mContext)
            .load(url)
            .apply(mOptions)
            .into(getView<ImageView>(id))
    }

    protected val ResourceUnitBean.businessStatusIconResource: Int
        get() {
            // Contract and sold periods share the contract icon, lease and order periods share the
            // order icon, and any other status falls back to the idle icon.
            return when (this.getResourceBusinessStatus()) {
                ResourceBusinessStatus.IN_PERIOD,
                ResourceBusinessStatus.SALED_PERIOD -> R.mipmap.resource_icon_type_contract//合同期
                ResourceBusinessStatus.LEASE_PERIOD,
                ResourceBusinessStatus.ODER_PERIOD -> R.mipmap.resource_icon_type_order//订单期
                else -> R.mipmap.resource_icon_type_idle // 空闲期
            }
        }

    /**
     * Formats with two decimals and a dot separator whatever the device locale, so 3.456 gives
     * "3.46".
     */
    protected val ResourceUnitBean.acreageFormat: String
        get() = String.format(Locale.ENGLISH, "%.2f", this.acreage)
}
