/*
 * Binds each Int in the list to a row whose first child is a RentSaleItemLoadView, which loads its
 * own content from that value, the shared FloorListParam and the row position.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.param.FloorListParam
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.ui.RentSaleItemLoadView

class FloorFragmentAdapter(
    var list: MutableList<Int>,
    var baseParam: FloorListParam
) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_floor_fragment, list) {

    override fun convert(helper: BaseViewHolder, item: Int) {
        (helper.itemView as ViewGroup).run {
            // The layout's first child must be a RentSaleItemLoadView, otherwise this cast throws
            // ClassCastException.
            getChildAt(0).also { view ->
                (view as RentSaleItemLoadView).loadData(item, baseParam, helper.adapterPosition)
            }
        }
    }

    /**
     * The param is assigned before super.setNewData refreshes the list, so rows rebound by that
     * refresh read the new param.
     */
    fun setNewData(data: MutableList<Int>?, baseParam: FloorListParam) {
        this.baseParam = baseParam
        super.setNewData(data)
    }
}
