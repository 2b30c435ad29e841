/*
 * Shows filter constants as a grid of toggleable tags keyed by constantsValue. In single mode the
 * selection is selectId, holding one value or null; otherwise selectSet holds every selected
 * value. A click flips the tapped item's state, updates its view directly and reports the item,
 * position and new state to the listener. convert reads the same state, so redrawn rows stay
 * consistent with clicks. Loading new data clears the selection.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setSelected
import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.resource.R

/**
 * description: 批量选择标签adapter
 */
class ResourceFilterSelectTagAdapter(val spanCount: Int, val isSingle: Boolean = false) : BaseQuickAdapter<SearchFloorConstantBean, BaseViewHolder>(R.layout.resource_item_resource_filter_tag, null) {
    /**
     * Called after each toggle with the item, its position and whether it is now selected.
     */
    private var onItemSelectChangeListener: ((SearchFloorConstantBean, Int, Boolean) -> Unit)? = null
    var selectId: String? = null
    /**
     * Keyed by constantsValue, so items sharing a value are selected and deselected together.
     */
    val selectSet: HashSet<String> by lazy { HashSet<String>() }

    init {
        // Installed in init; replacing onItemClickListener from outside removes the toggle
        // handling.
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                getItem(i)?.let {
                    val b = !isContains(it)
                    if (b) {
                        addSelect(it)
                    } else {
                        removeSelect(it)
                    }
                    // Updates only the tapped view, so a multi-select toggle needs no full
                    // refresh.
                    view.isSelected = b
                    onItemSelectChangeListener?.invoke(it, i, b)
                    // Selecting in single mode overwrites selectId, but the previous tag's view
                    // would still look selected; this redraw clears it. Deselecting needs no
                    // redraw.
                    if (isSingle && b) notifyDataSetChanged()
                }
            }
        }
    }

    fun setOnItemSelectChangeListener(fun0: ((SearchFloorConstantBean, Int, Boolean) -> Unit)?) {
        onItemSelectChangeListener = fun0
    }

    override fun convert(helper: BaseViewHolder, item: SearchFloorConstantBean) {
        helper.setText(R.id.text_value, item.constantsValueDesc)
            .setSelected(R.id.text_value, isContains(item))
    }

    /**
     * In single mode, selectId "A" marks only items whose constantsValue is "A"; in multi mode,
     * set membership decides.
     */
    private fun isContains(bean: SearchFloorConstantBean) =
        if (isSingle) selectId == bean.constantsValue else selectSet.contains(bean.constantsValue)

    private fun addSelect(bean: SearchFloorConstantBean) {
        if (isSingle) selectId = bean.constantsValue else selectSet.add(bean.constantsValue)
    }

    private fun removeSelect(bean: SearchFloorConstantBean) {
        if (isSingle) selectId = null else selectSet.remove(bean.constantsValue)
    }

    override fun setNewData(data: MutableList<SearchFloorConstantBean>?) {
        // clearSelect does not refresh rows itself; here the following setNewData redraws them.
        clearSelect()
        super.setNewData(data)
    }

    fun clearSelect() {
        if (isSingle) selectId = null else selectSet.clear()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // A new grid manager is created on every attach and replaces any manager the caller set.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount, RecyclerView.VERTICAL, false)
        super.onAttachedToRecyclerView(recyclerView)
    }
}
