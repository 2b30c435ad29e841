/*
 * Shows a full-width, content-height popup listing KeyValueBean items in a recycler view. Tapping
 * an item passes its position and item to onListPopupWindowItemClick, then closes the popup. The
 * init block sets size, a transparent background and animation, inflates the content, and builds
 * the adapter before wiring the list and the dismiss events. updateData can swap the list and
 * selection later.
 */
package com.galmera.cloud.merchants.merchant.module.common.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.FilterSelectAdapter
import com.galmera.cloud.merchants.provider.ui.MaxHeightRecyclerView

class ListPopupWindow(
    var mContext: Context,
    val items: List<KeyValueBean>? = null,
    var enableOuterTouch: Boolean = true
) : PopupWindow(mContext) {

    var onListPopupWindowItemClick: ((itemPosition: Int, item: KeyValueBean) -> Unit)? = null

    private var adapter: FilterSelectAdapter

    init {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        this.setBackgroundDrawable(ColorDrawable(0x00000000))
        this.animationStyle = R.style.DialogFadeInAndOut

        this.contentView =
            LayoutInflater.from(mContext).inflate(R.layout.layout_wrap_simple_recycler_view, null, false)
        // A null items list becomes an empty list, so the adapter always gets a non-null list.
        adapter = FilterSelectAdapter(items ?: ArrayList<KeyValueBean>()).apply {
            onItemClick = { position, item ->
                onListPopupWindowItemClick?.invoke(position, item)
                dismiss()
            }
        }
        // The adapter is assigned first, because initRecyclerView attaches that field to the
        // recycler view.
        initRecyclerView()
        initEvent()
    }

    private fun initEvent() {
        isFocusable = false
        isOutsideTouchable = false

        contentView.isFocusable = true
        contentView.isFocusableInTouchMode = true
        // Only KEYCODE_BACK is consumed, and it dismisses the popup. Every other key returns false
        // and passes on.
        contentView.setOnKeyListener { _: View, keyCode: Int, _: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }

        // Tapping the spacer view dismisses the popup like a back press.
        contentView.findViewById<View>(R.id.mViewSpace)
            .setOnClickListener { dismiss() }
        // When outer touches are disabled, ACTION_OUTSIDE events are consumed while the popup is
        // not focusable.
        if (enableOuterTouch.not()) {
            // 外部不可点击
            setTouchInterceptor { _, event -> event.action == MotionEvent.ACTION_OUTSIDE && isFocusable.not() }
        }
    }

    private fun initRecyclerView() {
        contentView.run {
            findViewById<MaxHeightRecyclerView>(R.id.mRecyclerView).apply {
                layoutManager = LinearLayoutManager(this@ListPopupWindow.mContext)
                adapter = this@ListPopupWindow.adapter
            }
        }
    }

    /**
     * Replaces both the list and the selected position through the adapter.
     */
    fun updateData(list: List<KeyValueBean>, selectPosition: Int) {
        adapter.setNewListAndSelectPosition(list, selectPosition)
    }
}
