/*
 * A pull-to-refresh header for SmartRefreshLayout that is a single centred TextView whose text
 * follows the refresh state. The layout calls onStateChanged on each state change.
 * setCanToTwoLevel only stores a flag, and that flag is read at the next state change to choose
 * the ReleaseToTwoLevel text.
 */
package com.galmera.cloud.merchants.provider.ui.refresh

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract

/**
 * 描述　: 首页下拉刷新头部(在二楼 TwoLevelHeader 之内), 按状态显示提示; 不能进二楼时不提示"二楼"
 */
class RefreshOptimizeHeader @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : InternalAbstract(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * False by default, so a two-level release shows the ordinary release text until
     * setCanToTwoLevel(true) is called.
     */
    private var canToTwoLevel = false
    private val titleView = TextView(context).apply {
        setTextColor(Color.parseColor("#FF8A8C99"))
        textSize = 13f
        gravity = Gravity.CENTER
    }

    init {
        // 16dp of vertical padding converted to pixels, e.g. 32px at density 2.
        val padding = (16 * resources.displayMetrics.density).toInt()
        titleView.setPadding(0, padding, 0, padding)
        addView(titleView, android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT))
        titleView.text = PULL_DOWN
    }

    /** 是否可进入二楼(领导驾驶舱) */
    fun setCanToTwoLevel(canToTwoLevel: Boolean) {
        this.canToTwoLevel = canToTwoLevel
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        titleView.text = when (newState) {
            RefreshState.ReleaseToRefresh -> RELEASE
            // Without the flag the header shows the plain release text instead of naming the
            // second level.
            RefreshState.ReleaseToTwoLevel -> if (canToTwoLevel) RELEASE_TWO_LEVEL else RELEASE
            RefreshState.Refreshing, RefreshState.RefreshReleased -> REFRESHING
            else -> PULL_DOWN
        }
    }

    private companion object {
        const val PULL_DOWN = "下拉刷新"
        const val RELEASE = "释放立即刷新"
        const val RELEASE_TWO_LEVEL = "释放进入驾驶舱"
        const val REFRESHING = "正在刷新..."
    }
}
