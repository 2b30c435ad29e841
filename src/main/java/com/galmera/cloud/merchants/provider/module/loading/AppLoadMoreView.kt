package com.galmera.cloud.merchants.provider.module.loading

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreView

/**
 * 描述　: 列表底部的加载更多行: 加载中(小圆圈 + 文字)、加载失败(点击重试)、没有更多
 */
class AppLoadMoreView : LoadMoreView() {

    private val loadingId = View.generateViewId()
    private val failId = View.generateViewId()
    private val endId = View.generateViewId()

    override fun onCreateView(parent: ViewGroup): View {
        val context = parent.context
        val density = parent.resources.displayMetrics.density
        val root = FrameLayout(context)
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (44 * density).toInt())
        val loading = LinearLayout(context).apply {
            id = loadingId
            gravity = Gravity.CENTER
            addView(ProgressBar(context).apply {
                layoutParams = LinearLayout.LayoutParams((16 * density).toInt(), (16 * density).toInt())
            })
            addView(text(context, 0, "正在加载中...").apply { setPadding((8 * density).toInt(), 0, 0, 0) })
        }
        root.addView(loading, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(text(context, failId, "加载失败，请点我重试"))
        root.addView(text(context, endId, "没有更多数据了"))
        for (i in 0 until root.childCount) root.getChildAt(i).visibility = View.GONE
        return root
    }

    private fun text(context: android.content.Context, viewId: Int, value: String) = TextView(context).apply {
        if (viewId != 0) id = viewId
        text = value
        textSize = 13f
        setTextColor(Color.parseColor("#FF8A8C99"))
        gravity = Gravity.CENTER
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getLayoutId(): Int = 0

    override fun getLoadingViewId(): Int = loadingId

    override fun getLoadFailViewId(): Int = failId

    override fun getLoadEndViewId(): Int = endId
}
