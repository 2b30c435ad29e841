/*
 * Binds room-list rows of item type 1, giving each a nested four-column grid backed by a new,
 * empty UnitGalleryAdapter; other item types bind nothing.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.RentSaleListBean

class RentSaleListAdapter @JvmOverloads constructor(list: List<RentSaleListBean>? = null) : AbstractRoomListAdapter<RentSaleListBean>(list) {

    init {
        addItemType(R.layout.resource_list_rent_sale_list, 1)
    }

    override fun convert(helper: BaseViewHolder?, item: RentSaleListBean?) {
        if (helper == null) return

        when (item?.itemType) {
            1 -> {
                val view = helper.getView<RecyclerView>(R.id.mInnerRV)
                val manager = GridLayoutManager(mContext, 4)
                // Positions of this adapter whose type is not 1 span a full row of the grid they
                // sit in; type 1 takes one cell.
                setSpanSizeLookup { gridLayoutManager, position ->
                    if (getItemViewType(position) != 1) gridLayoutManager.spanCount else 1
                }
                view.layoutManager = manager
                // The layout manager and the empty adapter are recreated on every bind.
                view.adapter = UnitGalleryAdapter(ArrayList())
            }
            else -> {}
        }
    }
}
