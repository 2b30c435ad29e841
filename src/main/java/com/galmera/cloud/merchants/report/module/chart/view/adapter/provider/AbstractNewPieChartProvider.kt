/*
 * Base for pie-chart list items: convert gives the chart view its slice palette and shadow
 * palette, and subclasses fill each row through the BaseViewHolder extensions. These set the
 * title, chart data, page indicator and the nested RecyclerView of legend rows or pages. Picking a
 * slice with setPieCharIndex updates the highlight, the upper label and count, the tip icon and
 * the lower percentage together. popWindow and the touch coordinates are shared by every row this
 * provider binds: the touch listener records rawY on ACTION_DOWN, and the click listener later
 * reads it to place the popup.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.getDrawableCompat
import com.td.framework.expand.visibilityOrGone
import com.quadero.module_reports_chart.R
import com.galmera.cloud.banner_tab.BannerTabView
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.ui.CommonPopWindow
import com.galmera.cloud.merchants.report.module.chart2.view.adapter.BaseStatisticsAdapter
import com.galmera.cloud.merchants.report.module.chart2.view.ui.GPicCharView
import com.galmera.cloud.merchants.report.module.chart2.view.ui.IPicCharData

/**
 *@描述           饼状图基类 (有数据)
 */
abstract class AbstractNewPieChartProvider(mViewType: Int) :
        AbstractReportProvider(mViewType, R.layout.item_merchant_chart_type_pie_legend) {

    /**
     * Eight slice colours, created lazily so that mContext is read only on first use.
     */
    protected val colors by lazy {
        //所有颜色集合
        intArrayOf(
                getColorCompat(mContext, R.color.color_08f),
                getColorCompat(mContext, R.color.color_3c8),
                getColorCompat(mContext, R.color.color_fa6),
                getColorCompat(mContext, R.color.color_caf),
                getColorCompat(mContext, R.color.color_f78),
                getColorCompat(mContext, R.color.color_fe2),
                getColorCompat(mContext, R.color.color_5ec),
                getColorCompat(mContext, R.color.color_88f)

        )
    }
    /**
     * Eight entries in the same order as colors, passed to the chart as its shadow colours.
     */
    protected val mShowdownColors by lazy {
        intArrayOf(
                getColorCompat(mContext, R.color.color_a08f),
                getColorCompat(mContext, R.color.color_a3c8),
                getColorCompat(mContext, R.color.color_afa6),
                getColorCompat(mContext, R.color.color_acaf),
                getColorCompat(mContext, R.color.color_af78),
                getColorCompat(mContext, R.color.color_afe2),
                getColorCompat(mContext, R.color.color_a5ec),
                getColorCompat(mContext, R.color.color_a88f)
        )
    }

    /**
     * Only the palettes are set here; data, title and highlight are applied through the extension
     * functions below.
     */
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        helper.getPieChar().apply {
            colorList = colors
            shadowColors = mShowdownColors
        }
    }

    protected fun BaseViewHolder.setPieCharData(data: List<IPicCharData>): BaseViewHolder
            = apply { getPieChar().setData(data) }

    /**
     * The indicator is shown only for more than one page and always restarts at the first. For
     * example, three pages give a visible indicator with count 3 at position 0, while one page
     * hides it.
     */
    fun BaseViewHolder.setBannerTab(data: List<List<IPicCharData>>): BaseViewHolder {
        getTabIndexView()?.apply {
            visibilityOrGone(data.size > 1)
            count = data.size
            currentPosition = 0
        }
        return this
    }

    /**
     * data.first is a label in the form "label：count" and feeds both the upper texts and the tip
     * icon; data.second is formatted with mFloatThousandsFormat and shown with a trailing percent
     * sign.
     */
    fun BaseViewHolder.setPieCharIndex(index: Int, data: Pair<String, Double>): BaseViewHolder {
        getPieChar().highlightIndex = index
        setUpPieText(data.first)
        setUpPieClick(data.first)
        setDownPieText(mFloatThousandsFormat.format(data.second))
        return this
    }

    protected fun BaseViewHolder.setTitleText(title: String?): BaseViewHolder
            = setText(R.id.mTitleText, title)

    protected fun BaseViewHolder.setUpPieText(string: String?) {
        // The text splits on the full-width colon: the first part is the label and the second is
        // the count. When there is no second part, the count view is cleared.
        string?.split("：")
                ?.let {
                    setText(R.id.mUpPieText, it[0].defaultText())
                    // A label with no full-width colon, such as "Other", leaves the count view
                    // empty.
                    setText(R.id.mUpPieCountText, if (it.size > 1) it[1] else "")
                }
    }

    protected fun BaseViewHolder.setUpPieClick(title: String?) {
        getView<ImageView>(R.id.mUpPieTipIv).apply {
            // A null title throws here. The length check counts the whole label, count included.
            // For example, "Restaurant：5" has 12 characters, so the icon is shown and the popup
            // text is "Restaurant".
            visibilityOrGone(title!!.length > 9)
            if (title.length > 9) {
                val mTitle = title.split("：")[0]
                setOnClickListener {
                    createPopup(mTitle)
                    // The popup is anchored to the row with TOP gravity, an x offset of 150 and a
                    // y of the last ACTION_DOWN rawY minus 250.
                    popWindow?.showAtLocation(this@setUpPieClick.itemView, Gravity.TOP, 150, (tounchY.toInt() - 250))
                }
                // Returning false leaves the event to the view, so the click still fires after the
                // coordinates are stored.
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        tounchX = event.rawX
                        tounchY = event.rawY
                    }
                    false
                }
            }
        }
    }

    /**
     * A new popup replaces this one on every tip click.
     */
    private var popWindow : CommonPopWindow? = null
    private var tounchX : Float= 0.0f
    private var tounchY : Float = 0.0f
    /**
     * The popup wraps its content, keeps the background undimmed and closes on an outside touch.
     * Its background drawable is set on the wrapped PopupWindow after creation.
     */
    private fun createPopup(title: String) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.boss_adapter_tip_popup_layout, null)
        val textView = view.findViewById<TextView>(R.id.mIndustryTitleTv)
        textView.text = title
        //创建popWindow
        popWindow = CommonPopWindow.PopupWindowBuilder(mContext)
                .setView(view)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)
                .create()
        popWindow?.popupWindow?.setBackgroundDrawable(getDrawableCompat(mContext,R.drawable.image_marker))
    }

    /**
     * A null count shows just the percent sign.
     */
    protected fun BaseViewHolder.setDownPieText(count: String?) =
            setText(R.id.mDownPieText, "${count ?: ""}%")

    protected fun BaseViewHolder.getPieChar() =
            getView<GPicCharView>(R.id.mPieChar)

    protected fun BaseViewHolder.getPieRv() =
            getView<RecyclerView>(R.id.mPieRecyclerView)


    protected fun BaseViewHolder.getTabIndexView() =
            getView<BannerTabView>(R.id.mBannerIndex)

    protected fun BaseViewHolder.getUpPieText() =
            getView<TextView>(R.id.mUpPieText)

    /**
     * 设置适配器
     * @param data 数据
     * @param manager 布局管理器
     * @param constructor 适配器创建工厂
     * @param clickFunc 点击逻辑
     */
    protected open fun <A : BaseQuickAdapter<T, *>, T> BaseViewHolder.bindAdapter(
            data: List<T>,
            manager: RecyclerView.LayoutManager,
            constructor: (List<T>) -> A,
            clickFunc: ((RecyclerView.Adapter<*>, T?, Int) -> Unit)? = null) {
        // Because A is not reified, the cast only checks for BaseQuickAdapter. Any existing
        // BaseQuickAdapter is therefore reused with the new data; otherwise constructor builds one
        // and installs it.
        getPieRv()?.apply {
            val adapter = adapter
            val targetAdapter = adapter as? A
            this.layoutManager = manager
            (targetAdapter?.apply { setNewData(data) } ?: constructor(data).also { this.adapter = it }).apply {
                // The listener is set again on each bind and captures this call's data list.
                // clickFunc gets null when the position is outside it. A BaseStatisticsAdapter
                // also records the selected row and redraws all rows.
                setOnItemClickListener { adapter, _, position ->
                    clickFunc?.invoke(adapter, data.getOrNull(position), position)
                    if (adapter is BaseStatisticsAdapter) {
                        adapter.setIndex(position)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    //底部图表叠加 v2
    protected open fun <A : BaseQuickAdapter<List<T>, *>, T> BaseViewHolder.bindAdapterV2(
            data: List<List<T>>,
            manager: RecyclerView.LayoutManager,
            constructor: (List<List<T>>) -> A) {
        // Each item is one page of entries, and the PagerSnapHelper settles scrolling on a single
        // page.
        getPieRv()?.apply {
            val helper = PagerSnapHelper()
            // attachToRecyclerView throws IllegalStateException if a fling listener is already
            // set, which happens when a previous bind attached a helper. Clearing it first allows
            // the helper to be attached on each bind.
            onFlingListener = null
            helper.attachToRecyclerView(this)
            val adapter = adapter
            val targetAdapter = adapter as? A
            this.layoutManager = manager
            // The same reuse rule as bindAdapter applies: an existing adapter gets the new data,
            // otherwise constructor builds one.
            if (targetAdapter == null) {
                this.adapter = constructor(data)
            } else {
                targetAdapter.setNewData(data)
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // This cast requires the manager passed in to be a LinearLayoutManager.
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Once scrolling stops, the last fully visible page becomes the indicator
                        // position. This is NO_POSITION (-1) when no page is fully visible.
                        val mVisibility = manager.findLastCompletelyVisibleItemPosition()
                        getTabIndexView().currentPosition = mVisibility
                    }
                }
            })
        }
    }
}
