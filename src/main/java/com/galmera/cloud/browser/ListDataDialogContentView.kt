/*
 * Builds a picker view from a layout: a title, a scrolling list of strings separated by divider
 * lines, and a cancel action. Tapping an item reports its position and text to the listener, and
 * tapping the root area or the cancel text calls onCancel. The view itself dismisses nothing.
 * After the first layout pass, the list's height is capped by getDialogHeight so that long lists
 * scroll.
 */
package com.galmera.cloud.browser

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.R
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.ScreenUtils

import kotlinx.android.synthetic.main.picker_list_data_layout.view.*

class ListDataDialogContentView
constructor(var context: Activity,
            var title: String? = null,
            var res: Int = R.layout.picker_list_data_layout,
            var radius: Float? = 8F, //dp
            var mData: List<String>,
            var listener: OnDataSelectedListener? = null): LinearLayout(context) {

    /**
     *选择回调
     */
    interface OnDataSelectedListener {
        /**
         * 选择回调实现
         */
        fun onDataSelected(position: Int, data: String)

        /**
         *干掉窗口
         */
        fun onCancel()
    }

    // Built on first access in init. mData must not be reassigned afterwards, because the adapter
    // keeps the list it was built with while the click handler indexes mData.
    private val mAdapter by lazy {
        ListDataAdapter(mData).apply {
            setOnItemClickListener { _, _, position ->
                listener?.onDataSelected(position, mData[position])
            }
        }
    }

    init {
        // With attachToRoot true, the layout is added under this view and this view is returned,
        // so the synthetic lookups below search inside it.
        val rootView = LayoutInflater.from(context).inflate(res, this, true)
        // The ?. lookups skip their block when the layout given as res lacks that id. sacTop,
        // sacBottom, tvSelectTitle and mLayoutTop are used without ?. and must exist.
        rootView.mRecyclerView?.apply {
            BasicAdapterHelper.initAdapterVertical(context, mAdapter, this)
            addItemDecoration(BaseListHorizontalDividingDecoration())
            adapter = mAdapter

            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Measured height is only known after layout, so the cap is applied here.
                    // Example: a list measuring 2000px under a 1280px cap gets height 1280.
                    layoutParams.height = Math.min(measuredHeight, ListDataDialogContentView.getDialogHeight(context))//todo 此处解决填充模式列表过大的问题
                    // Removing the listener makes the cap run once, not on every later layout.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        rootView.linRoot?.setOnClickListener { listener?.onCancel() }

        rootView.tv_cancel?.apply {
            setBackgroundResource(android.R.color.white)
            setOnClickListener { listener?.onCancel() }
        }

        // Falls back to 8dp when radius is null; both corner views get the same pixel value.
        val radius = DensityUtils.dp2px(context, this.radius ?: 8F).toFloat()
        rootView.sacTop.radius = radius
        rootView.sacBottom.radius = radius

        rootView.tvSelectTitle.text = title
        rootView.mLayoutTop.setBackgroundResource(android.R.color.white)
    }

    private class ListDataAdapter
    constructor(values: List<String>): com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_simple_text_show, values) {

        // The item layout's root must be a TextView, since itemView is cast directly.
        override fun convert(helper: BaseViewHolder, item: String?) {
            (helper.itemView as TextView).text = item
        }
    }

    companion object {
        /**
         * 获得对话框高度，最大至屏幕高度的三分之二，且不超过734dp
         *
         * @param mContext  上下文
         * @param customHeight 客户指定的高度
         *
         * @return 对话框大小
         */
        fun getDialogHeight(mContext: Context, customHeight: Int = ScreenUtils.getScreenHeight(mContext)): Int {
            // A non-positive customHeight means no custom limit. Example: on a 1920px screen at
            // density 2, two thirds is 1280 and 734dp is 1468, so the result is min(customHeight,
            // 1280). The default, full screen height, never undercuts the two-thirds cap.
            return Math.min(if (customHeight <= 0) Integer.MAX_VALUE else customHeight,
                    Math.min(DensityUtils.dp2px(mContext, 734f), (ScreenUtils.getScreenHeight(mContext) * 1.0f / 3 * 2).toInt()))
        }
    }
}
