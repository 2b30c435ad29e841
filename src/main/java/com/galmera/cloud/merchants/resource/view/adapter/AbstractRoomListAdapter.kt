/*
 * Base for list adapters whose rows vary by item type, giving subclasses extension properties to
 * use while binding: a background drawable for a RentSaleListBean and a two-decimal text form of a
 * ResourceUnitBean's acreage.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.RentSaleListBean
import java.util.Locale

abstract class AbstractRoomListAdapter<T : MultiItemEntity>(
    data: List<T>? = null
) : BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {

    protected val RentSaleListBean.backgroundResource: Int
        get() = if (this.rentStatus != 0) {
            R.drawable.bg_unit_corner_red_no_border
        } else {
            R.drawable.bg_unit_corner_red_no_border
        }

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator on any device locale; an acreage of
     * 3.456 gives "3.46".
     */
    protected val ResourceUnitBean.acreageFormat: String
        get() = String.format(Locale.ENGLISH, "%.2f", this.acreage)
}
