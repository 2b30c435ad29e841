/*
 * Shows CustomerShow indicators in a non-scrolling two-column grid. Data passed to getSuccess
 * before the view is attached is cached and replayed in onAttachedToWindow. Tapping an item opens
 * the indicator detail route with the whole list, the tapped position and the project ids set
 * through setProjectIds.
 */
package com.galmera.cloud.merchants.ui.boss

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.td.framework.utils.L
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.CustomerShow

/**
 * 指标视图
 */
class BossIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IIndicatorView {

    /**
     * Cached so that data arriving before attachment can be replayed later. The click handler also
     * reads it and assumes it is non-null.
     */
    private var mDatas: List<CustomerShow>? = null

    /**
     * Stays false until onAttachedToWindow. Until then getSuccess only stores the data.
     */
    private var isInitView = false
    private var mProjectIds: String? = null

    /**
     * First used in initAdapter during init, while mDatas is still null, so the adapter starts
     * with an empty list.
     */
    private val mBossIndicatorViewAdapter by lazy {
        BossIndicatorViewAdapter(
            mDatas ?: mutableListOf()
        )
    }

    /**
     * Must be declared above the init block so it is set before addView runs. initAdapter casts
     * it, so the layout's root must be a RecyclerView.
     */
    private val contentView: View = LayoutInflater.from(context)
        .inflate(R.layout.view_boss_indicator_view, this, false)

    init {
        addView(contentView)
        // 适配器的实例化
        initAdapter()
    }

    /**
     * An empty list hides the grid but keeps the adapter's previous items, which come back if
     * later data is non-empty.
     */
    override fun getSuccess(data: List<CustomerShow>) {
        mDatas = data
        if (isInitView) {
            if(data.isNotEmpty()){
                mBossIndicatorViewAdapter.setNewData(data)
            }
            contentView.visibilityOrGone(data.isNotEmpty())
        }
    }

    private fun initAdapter() {
        (contentView as RecyclerView).apply {
            adapter = mBossIndicatorViewAdapter
            // Two columns. Vertical scrolling and nested scrolling are both turned off, so the
            // grid never scrolls on its own.
            layoutManager = object : FullyGridLayoutManager(context, 2) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            ViewCompat.setNestedScrollingEnabled(this, false)
            // 子项点击回调
            addOnItemTouchListener(object : OnItemChildClickListener() {
                // The view's context must be an Activity. Null project ids are sent as an empty
                // string.
                override fun onSimpleItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    (this@apply.context as Activity).navigationActivityFromPair(
                        "/CardReport/IndicatorInfo",
                        "intent_data_key" to mDatas!!,
                        "intent_data_key2" to position,
                        "intent_data_key3" to mProjectIds.orEmpty()
                    )
                }
            })
        }
    }

    /**
     * Replays data that arrived before attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isInitView = true
        mDatas?.let { getSuccess(it) }
    }


    /**
     * Only read when an item is clicked, so it can be set at any time before that.
     */
    fun setProjectIds(projectIds: String?) {
        this.mProjectIds = projectIds
        L.e("projectIds：$projectIds")
    }
}
