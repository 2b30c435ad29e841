/*
 * Provides dialog content that lists strings, built as a LinearLayout. It inflates the given
 * layout, falling back to the default one when res is 0. It fills the RecyclerView with either the
 * supplied adapter or an internal one over mData. After the first layout it clamps the list height
 * with getDialogHeight. Taps on the root or the cancel text go to onCancel, and item taps on the
 * internal adapter go to onDataSelected. The radius is applied to both cards.
 */
package com.galmera.cloud.merchants.provider.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.provider.R
import com.td.framework.utils.DensityUtils

/**
 * When listAdapter is supplied it replaces the internal adapter, and this class then routes none
 * of its item clicks to listener.
 */
class ListDataDialogContentView(
        var context: Activity,
        // 内容layout 不传使用默认的
        var res: Int = R.layout.layout_picker_list_data,
        // 内容区域圆角 dp
        var radius: Float? = 8f,
        var mData: List<String>,
        var listener: OnDataSelectedListener? = null,
        var listAdapter: BaseQuickAdapter<*, *>? = null
) : LinearLayout(context) {

    /**
     * Only built when listAdapter is null, because the elvis expressions evaluate mAdapter only in
     * that case. The click passes position i and mData[i].
     */
    private val mAdapter: ListDataAdapter by lazy {
        ListDataAdapter(this.mData).apply {
            this.setOnItemClickListener { _, _, i ->
                this@ListDataDialogContentView.listener?.onDataSelected(i, this@ListDataDialogContentView.mData[i])
            }
        }
    }

    init {
        val inflate = LayoutInflater.from(this.context).inflate(if (this.res == 0) R.layout.layout_picker_list_data else this.res, this, true)

        // Nullable lookup, so a custom layout without mRecyclerView skips all list setup.
        inflate.findViewById<RecyclerView?>(R.id.mRecyclerView)?.let { mRecyclerView ->
            BasicAdapterHelper.initAdapterVertical(mRecyclerView.context, this.listAdapter
                    ?: mAdapter, mRecyclerView)
            mRecyclerView.addItemDecoration(BaseListHorizontalDividingDecoration())
            mRecyclerView.adapter = this.listAdapter ?: mAdapter

            // A one-shot listener: measuredHeight is known after the first layout. The listener
            // removes itself so later layouts are not clamped again.
            mRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mRecyclerView.layoutParams.height = Math.min(mRecyclerView.measuredHeight, getDialogHeight(mRecyclerView.context))
                    mRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        inflate.findViewById<LinearLayout>(R.id.linRoot)?.setOnClickListener { this.listener?.onCancel() }
        inflate.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { this.listener?.onCancel() }

        // A null radius falls back to 8dp and is converted to pixels for CardView.
        val res = DensityUtils.dp2px(this.context, this.radius ?: 8f).toFloat()

        // Non-null lookups, so any custom layout must contain both sacTop and sacBottom or init
        // throws.
        inflate.findViewById<CardView>(R.id.sacTop).radius = res
        inflate.findViewById<CardView>(R.id.sacBottom).radius = res
    }

    interface OnDataSelectedListener {
        fun onDataSelected(position: Int, data: String)
        fun onCancel()
    }


    companion object {
        /**
         * 获取dialog内容区域高度 -- 按照比例动态计算
         */
        fun getDialogHeight(mContext: Context, customHeight: Int = ScreenUtils.getScreenHeight(mContext)): Int {
            // A customHeight of zero or less counts as unlimited. Otherwise the result is the
            // smallest of customHeight, 734dp and two thirds of the screen height. Example: with a
            // 1800px screen and a 2202px value for 734dp, the cap is 1200. A list measuring 1500
            // shrinks to 1200, while one measuring 400 stays at 400.
            return Math.min(if (customHeight <= 0) Int.MAX_VALUE else customHeight, Math.min(SmartUtil.dp2px(734f), (ScreenUtils.getScreenHeight(mContext) * 1f / 3f * 2f).toInt()))
        }
    }


    /**
     * The item layout's root must be a TextView, because convert casts itemView to it.
     */
    private class ListDataAdapter(values: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_text_show, values) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            (helper.itemView as TextView).text = item
        }

    }

}
