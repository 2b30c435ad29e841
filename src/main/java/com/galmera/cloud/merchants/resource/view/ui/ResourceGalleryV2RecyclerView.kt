/*
 * Sets itself up with a horizontal LinearLayoutManager and a LinearSnapHelper, and tracks the
 * current card in activePosition. The selection changes in two ways: onActiveCardChange sets it
 * directly and scrolls, and a scroll that comes to rest reports the card the snap helper settles
 * on. Both paths notify OnSelectChangeListener, but the idle path does so only when the position
 * actually changed.
 */
package com.galmera.cloud.merchants.resource.view.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 楼栋画廊: 横向滑动的卡片列表, 停在中间的卡片为当前卡片, 变化时通知 OnSelectChangeListener
 */
open class ResourceGalleryV2RecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    interface OnSelectChangeListener {
        fun onSelectChange(activePosition: Int)
    }

    private var onSelectChangeListener: OnSelectChangeListener? = null
    private val snapHelper = LinearSnapHelper()
    /**
     * Starts at -1, so the first idle settle on any card notifies.
     */
    protected var activePosition = -1

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(this)
    }

    fun setOnSelectChangeListener(listener: OnSelectChangeListener) {
        onSelectChangeListener = listener
    }

    /**
     * 把 position 设为当前卡片并滚到它; 总会通知监听 (列表为空时通知一个不存在的位置)
     */
    fun onActiveCardChange(position: Int) {
        // Set before scrolling, so that when the smooth scroll comes to rest on the same card the
        // idle check sees no change and does not notify a second time.
        activePosition = position
        if (position in 0 until (adapter?.itemCount ?: 0)) smoothScrollToPosition(position)
        onSelectChangeListener?.onSelectChange(position)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) {
            // When there is no snap view, for example with no children, nothing is reported.
            val view = snapHelper.findSnapView(layoutManager) ?: return
            val position = getChildAdapterPosition(view)
            if (position != NO_POSITION && position != activePosition) {
                activePosition = position
                onSelectChangeListener?.onSelectChange(position)
            }
        }
    }
}
