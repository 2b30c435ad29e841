/*
 * Shows a list of strings as a full-width drop-down under an anchor view, using a RecyclerView in
 * the inflated layout. The init block inflates the content, builds the adapter from items, then
 * sets up the list and the focus and key handling. Tapping a row passes its position to
 * onListPopupWindowItemClick and closes the popup. updateData later replaces the rows and the
 * selected position, and showLocation opens the popup with its height cap applied.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.TextSelectAdapter
import com.galmera.cloud.merchants.provider.ui.MaxHeightRecyclerView

/**
 * ListPopupWindow
 * 1. 必须有滚动功能
 * 2. 点击Item可回调
 * 3. 被点击选择Item位置, 当前Pop选择项位置
 */
class ListPopupWindow(
    var mContext: Context,
    val items: List<String>? = null,
    var enableOuterTouch: Boolean = true,
) : PopupWindow(mContext) {
    /**
     * Built in init from items, or from an empty list when items is null, and must exist before
     * initRecyclerView attaches it.
     */
    private val adapter: TextSelectAdapter

    init {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0x00000000))
        contentView = LayoutInflater
            .from(mContext)
            .inflate(R.layout.layout_wrap_simple_recycler_view, null, false)
        val mItems = if (items == null) {
            ArrayList<String>()
        } else {
            items
        }
        adapter = TextSelectAdapter(mItems)
        // The callback property is read at tap time, so a callback set after construction still
        // takes effect; the popup is dismissed after every tap.
        adapter.onItemClick = { position ->
            onListPopupWindowItemClick?.invoke(position)
            dismiss()
        }
        // Must come after the contentView and adapter assignments, because both helpers use them.
        initRecyclerView()
        initEvent()
    }

    private fun initEvent() {
        // 获取焦点
        isFocusable = true
        // The window takes focus, and the content view is made focusable as well so the
        // key listener below can catch Back and dismiss.
        isOutsideTouchable = false
        contentView.apply {
            this.isFocusable = true
            this.isFocusableInTouchMode = true
        }
        contentView.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }
        if (!enableOuterTouch) {
            setTouchInterceptor(View.OnTouchListener { _, event ->
                event.action == MotionEvent.ACTION_OUTSIDE && !isFocusable
            })
        }
    }

    private fun initRecyclerView() {
        val mRecyclerView = contentView.findViewById<MaxHeightRecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    /**
     * 更新数据源
     */
    fun updateData(list: List<String>, selectPosition: Int) {
        adapter.setNewListAndSelectPosition(list, selectPosition)
    }

    fun showLocation(anchor: View) {
        // A zero measure spec is unspecified, so this gives the list's natural height. If that is
        // larger than what DensityUtils.dp2px returns for 300F, the popup height is set to that
        // value; otherwise it stays WRAP_CONTENT.
        contentView.measure(0, 0)
        if (contentView.measuredHeight > DensityUtils.dp2px(mContext, 300F)) {
            height = DensityUtils.dp2px(mContext, 300F)
        }
        showAsDropDown(anchor)
    }

    var onListPopupWindowItemClick: ((Int) -> Unit)? = null
}
