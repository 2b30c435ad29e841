/*
 * Lays out a sectioned list: getItemOffsets reserves a title band above each section head and
 * spacing below each row, onDraw paints titles and dividers into that room, and onDrawOver
 * repaints the first visible row's title as a sticky header that the next section's title pushes
 * up. Every lookup maps an adapter position, minus the BaseQuickAdapter header count, to an IModel
 * item; rows without one get only mDividerHeight below them.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.merchant.R

import kotlin.math.max

/**
 * @Description 企业查档 详情 分割线
 */
class EnterpriseQueryDetailDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val mDividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)//分割线画笔
    private val mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)//填充背景画笔
    private val mHeadPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)//文字画笔

    private val mHeadHeight: Int//段落title的高度
    private val mHeadTextPadding: Int//段落title文字的左边距
    private val mDividerPadding: Int//单条item分割线的间隔
    private val mDividerEndHeight: Int//段落最后一条item分割线的高度

    // 分割线高度
    private var mDividerHeight = 0

    /**
     * 根据实际位置，获取对应的model
     *
     * @param parent   RecyclerView
     * @param position 实际位置
     * @return
     */
    protected fun getDataByPosition(parent: RecyclerView, position: Int): IModel? {
        // Adapter positions count header views, so with one header, position 3 maps to data index
        // 2; a header, an out-of-range position, another adapter type or a non-IModel item all
        // give null.
        val adapter = parent.adapter
        if (adapter is BaseQuickAdapter<*, *>) {
            val pos = position - adapter.headerLayoutCount//获取数据位置
            if (pos in 0 until adapter.data.size) {
                val item = adapter.getItem(pos)
                if (item is IModel) return item
            }
        }
        return null
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = 0
        val right = parent.width
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            onDraw(c, parent, left, right, i)
        }
    }

    protected fun onDraw(c: Canvas, parent: RecyclerView, left: Int, right: Int, i: Int) {
        val child = parent.getChildAt(i)
        //数据绘制区域
        val top = child.top
        val bottom = child.bottom

        val data = getDataByView(parent, child)

        // A section head gets its title band in the mHeadHeight space reserved above it by
        // getItemOffsets; a section end gets a full-width band of mDividerEndHeight below it, and
        // other rows get an inset divider.
        data?.also {
            //绘制title
            if (it.isSegmentHead!!) {
                onDrawHeadText(c, left, top, right, it)
                //绘制title上面的空白，实现title效果
                onDrawDivider(c, left, top - mDividerHeight, right, 0, mDividerHeight)
            }
            //绘制item之间的分割线
            if (it.isSegmentEnd!!) {
                onDrawDivider(c, left, bottom, right, 0, mDividerEndHeight)
            } else {
                onDrawDivider(c, left, bottom, right, mDividerPadding, 0)
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        val left = 0
        val right = parent.width

        // 获取屏幕上显示的第一个可见的item的model
        val firstVisibleData = findFirstVisibleData(parent)

        // Works only with a LinearLayoutManager, and only when the first visible model's showBuoy
        // is true, which is the IModel default.
        if (firstVisibleData != null && firstVisibleData.showBuoy()) {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                //根据位置，获取item对应的数据
                val dataByPosition = getDataByPosition(parent, position)
                //获取下一个item的数据（非UI所对应的数据）
                val nextData = getNextDataByView(parent, child)

                // 判断该条目是否是第一个可见条目
                if (firstVisibleData == dataByPosition) {
                    val bottom = child.bottom
                    // top, the band's lower edge, is kept at least mHeadHeight so the title stays
                    // pinned while its row scrolls off; if the next row starts a section and this
                    // row's bottom is above that, top follows bottom. With mHeadHeight 147 px,
                    // child top -100 and bottom 100, top goes to 147 and then to 100, so the band
                    // spans -47 to 100.
                    var top = max(mHeadHeight, child.top)
                    //判断需要绘制的位置
                    if (nextData != null && nextData.isSegmentHead!! && bottom < top) {
                        top = bottom
                    }
                    //绘制
                    onDrawHeadText(c, left, top, right, firstVisibleData)
                    // Only one sticky title is drawn, for the first child whose model equals the
                    // first visible one.
                    break
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val type = parent.getChildViewHolder(view).itemViewType
        //HEADER_VIEW不处理
        if (type == BaseQuickAdapter.HEADER_VIEW) return
        val model = getDataByView(parent, view)
        //判断Divider高度以及预留文字绘制空间
        if (model != null && model.isSegmentHead!!) {
            // This gap is where onDrawHeadText paints the title band, from top minus mHeadHeight
            // down to the child's top.
            outRect.top += mHeadHeight
        }
        outRect.bottom += if (model != null && model.isSegmentEnd!!) mDividerEndHeight else mDividerHeight
    }

    /**
     * 绘制Head文字
     *
     * @param c        Canvas
     * @param left     int
     * @param top      int
     * @param right    int
     * @param model    IModel
     */
    protected fun onDrawHeadText(c: Canvas, left: Int, top: Int, right: Int, model: IModel) {
        // A model without a title draws nothing, not even the white background.
        val str = model.titleString ?: return
        //绘制背景
        c.drawRect(left.toFloat(), (top - mHeadHeight).toFloat(), right.toFloat(), top.toFloat(), mBgPaint)

        // 计算文字baseline
        val offset = ((mHeadHeight - getTextHeight(mHeadPaint)).toInt()).shr(1) +
                mHeadPaint.fontMetrics.descent

        // The baseline is top minus half the free space, (mHeadHeight − text height) shr 1, plus
        // the descent, which centres the text in the band; a 147 px band, 65 px text and 14 px
        // descent put it 55 px above top. Text starts at mHeadTextPadding, not at left.
        c.drawText(str, mHeadTextPadding.toFloat(), top - offset, mHeadPaint)
    }

    /**
     * 绘制分割线
     *
     * @param c               Canvas
     * @param left            int
     * @param bottom          int
     * @param right           int
     * @param dividerPadding  int
     * @param dividerHeight   int
     */
    protected fun onDrawDivider(c: Canvas, left: Int, bottom: Int, right: Int, dividerPadding: Int, dividerHeight: Int) {
        c.drawRect((left + dividerPadding).toFloat(), bottom.toFloat(), (right - dividerPadding).toFloat(), (bottom + dividerHeight).toFloat(), mDividerPaint)
    }

    /**
     * 通过View获取下一个item的数据（绘制无依赖）
     *
     * @param parent RecyclerView
     * @param v      View
     * @return
     */
    private fun getNextDataByView(parent: RecyclerView, v: View): IModel? {
        val position = parent.getChildAdapterPosition(v)
        // For the last item, position + 1 is out of range, so this returns null.
        return getDataByPosition(parent, position + 1)
    }

    /**
     * 通过View获取数据
     *
     * @param parent RecyclerView
     * @param v      View
     * @return
     */
    private fun getDataByView(parent: RecyclerView, v: View): IModel? {
        val position = parent.getChildAdapterPosition(v)
        return getDataByPosition(parent, position)
    }

    /**
     * 获取一个屏幕可显示内容中的第一个数据的UI
     *
     * @param parent RecyclerView
     * @return
     */
    private fun findFirstVisibleData(parent: RecyclerView): IModel? {
        val layoutManager = parent.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // The first visible position may be a header view, in which case getDataByPosition
            // returns null and no sticky title is drawn.
            return getDataByPosition(parent, layoutManager.findFirstVisibleItemPosition())
        }
        return null
    }

    /**
     * 计算文字高度
     *
     * @param paint
     */
    private fun getTextHeight(paint: TextPaint): Float {
        return paint.fontMetrics.let {
            // ascent is negative, so this is descent − ascent + leading, the full line height.
            it.descent - (it.ascent - it.leading)
        }
    }

    /**
     * Implemented by list items: titleString defaults to null, meaning no title is drawn, and
     * showBuoy defaults to true, allowing the sticky title.
     */
    interface IModel {


        val titleString: String?
            get() = null

        var isSegmentEnd: Boolean

        var isSegmentHead: Boolean

        fun showBuoy(): Boolean {
            return true
        }

    }

    /**
     * The dp and sp sizes are converted to pixels once, with this context, at construction.
     */
    init {
        mHeadHeight = DensityUtils.dp2px(context, 49f)//段落title的高度
        mHeadTextPadding = DensityUtils.dp2px(context, 15f)//段落title文字的左边距
        mDividerPadding = DensityUtils.dp2px(context, 15f)//单条item分割线的间隔
        mDividerEndHeight = DensityUtils.dp2px(context, 10f)//段落最后一条item分割线的高度

        //分割线属性设置
        mDividerPaint.color = Color.parseColor("#F4F4F4")

        //填充背景属性设置
        mBgPaint.color = Color.WHITE

        //文字属性设置
        mHeadPaint.color = ContextCompat.getColor(context, R.color.lv1TextColor)
        mHeadPaint.textSize = DensityUtils.sp2px(context, 18f).toFloat()
        mHeadPaint.typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD)
    }

}
