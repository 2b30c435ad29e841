/*
 * Base for single-layout lists of ResourceUnitBean items, holding helpers that subclasses call
 * from their bind code. setImage loads a URL into an ImageView with Glide using one shared set of
 * request options, while the status icon and acreage text are read from each item as extension
 * properties.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.entity.enums.ResourceBusinessStatus
import com.galmera.cloud.merchants.resource.R
import java.util.Locale

abstract class AbstractUnitListAdapter<T : ResourceUnitBean>(
    layoutResId: Int,
    data: List<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {

    /**
     * Created lazily on the first image load, so mContext is read during binding rather than at
     * construction; the default unit icon shows while loading and on failure, and corners are
     * rounded by 4dp converted to pixels.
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
     * Returns the same holder through apply so further setters can be chained; the view under id
     * must be an ImageView.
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
            // Two statuses share each non-idle icon, and any status not listed falls back to the
            // idle icon.
            return when (this.getResourceBusinessStatus()) {
                ResourceBusinessStatus.IN_PERIOD,
                ResourceBusinessStatus.SALED_PERIOD -> R.mipmap.resource_icon_type_contract//合同期
                ResourceBusinessStatus.LEASE_PERIOD,
                ResourceBusinessStatus.ODER_PERIOD -> R.mipmap.resource_icon_type_order//订单期
                else -> R.mipmap.resource_icon_type_idle // 空闲期
            }
        }

    /**
     * A value of 12 gives "12.00", always with a dot separator.
     */
    protected val ResourceUnitBean.acreageFormat: String
        get() = String.format(Locale.ENGLISH, "%.2f", this.acreage)
}
