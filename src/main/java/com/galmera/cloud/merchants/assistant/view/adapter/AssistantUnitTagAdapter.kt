/*
 * Shows the units chosen for a new lease as tags that wrap across lines using a
 * FlexboxLayoutManager. Tapping a tag's icon removes that unit from the adapter's own list,
 * redraws the tags and passes the remaining list to onDeleteItem. Tapping the tag itself passes
 * the unit to onClickItem. Both callbacks are optional and set through chained setters.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.galmera.cloud.merchants.entity.bean.AssistantSelectBean
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.resource.R

/**
 * @Description :[辅助设置]创建租约底部选择的单位标签
 */
class AssistantUnitTagAdapter(var mContext: Context) :
    BaseQuickAdapter<AssistantSelectBean, BaseViewHolder>(R.layout.resource_item_assistant_unit_tag) {

    private var onDeleteItem: ((List<AssistantSelectBean>) -> Unit)? = null
    private var onClickItem: ((AssistantSelectBean) -> Unit)? = null

    init {
        // Only the icon is registered for child clicks in convert, so only a tap on the icon
        // removes a tag. getOrNull ignores a position that is no longer in the list.
        setOnItemChildClickListener { _, _, position ->
            data.getOrNull(position)?.let {
                data.remove(it)
                notifyDataSetChanged()
                // The callback receives the adapter's live data list, not a copy, so later changes
                // to the tags show up in it.
                onDeleteItem?.invoke(data)
            }
        }

        setOnItemClickListener { _, _, position ->
            data.getOrNull(position)?.let {
                onClickItem?.invoke(it)
            }
        }
    }

    /**
     * Returns the adapter so the two setters can be chained.
     */
    fun setOnDeleteItem(fun0: (List<AssistantSelectBean>) -> Unit): AssistantUnitTagAdapter {
        this.onDeleteItem = fun0
        return this
    }

    fun setOnClickItem(fun0: (AssistantSelectBean) -> Unit): AssistantUnitTagAdapter {
        this.onClickItem = fun0
        return this
    }

    override fun convert(helper: BaseViewHolder, item: AssistantSelectBean) {
        helper
            .setText(R.id.mItemText, getAssistantUnitTag(item))
            .addOnClickListener(R.id.mItemIcon)
    }

    fun clearData(){
        // Empties the tags through setNewData. This does not go through the delete path, so
        // onDeleteItem is not called.
        setNewData(null)
    }

    private fun getAssistantUnitTag(item: AssistantSelectBean): String {
        // The area always has two decimals: 45.5 becomes "45.50㎡", and a null roomArea shows
        // "0.00㎡". The decimal mark follows the default locale.
        return "${splicing("-", item.mFloorName, item.roomCode)} | ${String.format("%.2f", item.roomArea?.toFloat() ?: 0f)}㎡"
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Whatever layout manager the host had set is replaced on attach, so the tags always wrap
        // in a flex layout.
        recyclerView.layoutManager = FlexboxLayoutManager(recyclerView.context)
        super.onAttachedToRecyclerView(recyclerView)
    }
}
