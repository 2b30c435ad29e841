/*
 * Shows filter tags in a vertical grid of spanCount columns with at most one selected position.
 * selected holds an adapter position, with -1 meaning none. Changing it redraws every row so
 * convert can mark the matching one. New data resets the selection. The adapter installs its own
 * grid layout manager when attached.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setSelected
import com.galmera.cloud.merchants.entity.bean.ResourceFilterGridBean
import com.galmera.cloud.merchants.resource.R

/**
 * description: 通用标签adapter
 */
class ResourceFilterGridAdapter(
    private val spanCount: Int,
    datas: MutableList<ResourceFilterGridBean>? = null,
) : BaseQuickAdapter<ResourceFilterGridBean, BaseViewHolder>(
    R.layout.resource_item_resource_filter_tag, datas
) {
    // GridLayoutManager
    private var mLayoutManager: GridLayoutManager? = null

    /**
     * The position is not range-checked here. Every assignment, including the one in setNewData,
     * triggers a full redraw.
     */
    var selected: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: ResourceFilterGridBean?) {
        // A null or empty name shows fixed placeholder text, and the selected state is matched
        // against the row's current position.
        helper.setText(R.id.text_value, if (TextUtils.isEmpty(item?.name)) "空数据" else item?.name)
            .setSelected(R.id.text_value, helper.adapterPosition == selected)
    }

    override fun setNewData(data: MutableList<ResourceFilterGridBean>?) {
        // Reset before the new list arrives, so an old index never marks a row in the new data.
        selected = -1
        super.setNewData(data)
    }

    /**
     * The return type is nullable because getItem is asked for whatever selected holds, including
     * -1 when nothing is chosen.
     */
    fun getSelectedData(): ResourceFilterGridBean? = getItem(selected)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The grid manager is created once and reused on later attaches. The recycler's current
        // manager is cleared before the reused one is assigned.
        recyclerView.layoutManager = null
        if (mLayoutManager == null) {
            mLayoutManager = GridLayoutManager(recyclerView.context, spanCount, RecyclerView.VERTICAL, false)
        }
        recyclerView.layoutManager = mLayoutManager
        super.onAttachedToRecyclerView(recyclerView)
    }

}
