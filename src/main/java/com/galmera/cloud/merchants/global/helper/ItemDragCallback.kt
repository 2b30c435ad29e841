/*
 * Wraps another drag-sort callback and passes movement flags, moves, selection and view clearing
 * to it. On top of that, this class blocks the last position, turns on long-press drag and
 * vibrates when a drag starts.
 */
package com.galmera.cloud.merchants.global.helper

import android.content.Context
import android.os.Vibrator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.user.view.helper.ItemDragCallback as DragSort

/**
 * 长按拖动排序, 排序本身交给 user.view.helper.ItemDragCallback; 最后一项(添加占位)不被拿起,
 * 拿起时轻振一下, 放下后回调 [mDragFinish].
 */
class ItemDragCallback(list: List<Any>, private val context: Context) : ItemTouchHelper.Callback() {

    private val sort = DragSort(list)

    /**
     * Delegated to the wrapped callback's property, so setting it here replaces the list that sort
     * reads.
     */
    var list by sort::list

    var mDragFinish by sort::mDragFinish

    /**
     * With 4 items, position 3 gets 0 flags. With an empty list, size - 1 is -1, the same as
     * NO_POSITION, so a holder with no position also gets 0.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder.adapterPosition == list.size - 1) 0 else sort.getMovementFlags(recyclerView, viewHolder)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        sort.onMove(recyclerView, viewHolder, target)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        sort.onSelectedChanged(viewHolder, actionState)
        // Only the start of a drag vibrates, for 50 ms; release reports ACTION_STATE_IDLE.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            @Suppress("DEPRECATION")
            (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(50)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        sort.clearView(recyclerView, viewHolder)

    override fun isLongPressDragEnabled(): Boolean = true
}
