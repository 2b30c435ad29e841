/*
 * Lets a RecyclerView reorder its items by long-press drag, moving entries in the list given to
 * the constructor. getMovementFlags picks the allowed directions from the layout manager. onMove
 * swaps entries in that list and reports each step to the adapter. clearView, called when the drag
 * ends, runs the optional finish callback and then rebinds every row. Swiping is never enabled,
 * and the list must support set, since Collections.swap writes to it.
 */
package com.galmera.cloud.merchants.user.view.helper

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

import java.util.Collections

class ItemDragCallback(var list: List<Any>, var mDragFinish: (() -> Unit)? = null) :
    ItemTouchHelper.Callback() {
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val layoutManager = recyclerView.layoutManager
        var dragFlag = 0 //禁止拖拽
        // Grid and flexbox layouts get all four directions; this check must stay first because
        // GridLayoutManager extends LinearLayoutManager.
        if (layoutManager is GridLayoutManager || layoutManager is FlexboxLayoutManager) {
            dragFlag =
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT//上下左右拖拽
        } else if (layoutManager is LinearLayoutManager) {
            dragFlag = ItemTouchHelper.UP or ItemTouchHelper.DOWN//上下拖拽
        }
        // Layout managers of other kinds get no drag flags, and the swipe flags are always 0.
        return makeMovementFlags(dragFlag, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        //得到当拖拽的viewHolder的Position
        val fromPosition = viewHolder.adapterPosition
        //拿到当前拖拽到的item的viewHolder
        val toPosition = target.adapterPosition
        // The last item never moves and nothing can be dropped onto its slot, so it stays at the
        // end; returning false means the adapter is not told of any move.
        if (fromPosition == list.size - 1 || toPosition == list.size - 1 || fromPosition == toPosition) return false
        // Adjacent swaps shift the whole block: moving 1 to 4 swaps (1,2), (2,3), (3,4), so item 1
        // lands at 4 and items 2 to 4 each move up one.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(list, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(list, i, i - 1)
            }
        }
        recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        mDragFinish?.invoke()
        // Runs after the callback, so all rows are rebound once the caller has seen the final
        // order.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }
}
