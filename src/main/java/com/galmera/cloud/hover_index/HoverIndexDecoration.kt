/*
 * Draws grouped-list section headers for a RecyclerView: a band above every item whose model
 * reports isHeadStart, a divider under items whose next item continues the same section, and a
 * pinned header at the top that the next section's header pushes up. getItemOffsets reserves the
 * header and divider space, onDraw paints into those gaps before the children are drawn, and
 * onDrawOver paints the pinned header over them. Every lookup maps an adapter position to an
 * IHoverIndexModel through a BaseQuickAdapter, first removing its header views from the count.
 * Settings come from a ParamSet, given directly or through Builder, and are copied once in init.
 */
package com.galmera.cloud.hover_index

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

open class HoverIndexDecoration(
    param: ParamSet = ParamSet()
) : RecyclerView.ItemDecoration() {
    private val mDividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mBgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mHeadPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val mHeadHeight: Int
    private val mHeadTextPadding: Int
    private val mDividerHeight: Int
    private val mDividerPadding: Int

    /**
     * Sizes are raw pixels. A dividerHeight of 0 turns off both the divider offset and its
     * drawing.
     */
    class ParamSet {
        var bgColor: Int = Color.parseColor("#EEEFF7")
        var headTextColor: Int = Color.parseColor("#838598")
        var headTextSize: Float = 32f
        var headTextPadding: Int = 32
        var headHeight: Int = 60
        var dividerColor: Int = Color.parseColor("#EEEFF7")
        var dividerHeight: Int = 0
        var dividerPadding: Int = 0
    }

    /**
     * Each setter changes the one ParamSet and returns the builder for chaining. Later setter
     * calls do not reach a decoration that was already built, because init copies the values.
     */
    class Builder {
        private val set: ParamSet

        init {
            set = ParamSet()
        }

        fun setBgColor(bgColor: Int): Builder {
            set.bgColor = bgColor
            return this
        }

        fun setHeadTextColor(headTextColor: Int): Builder {
            set.headTextColor = headTextColor
            return this
        }

        /**
         * Takes an Int, so fractional text sizes can't be set through the builder.
         */
        fun setHeadTextSize(headTextSize: Int): Builder {
            set.headTextSize = headTextSize.toFloat()
            return this
        }

        fun setHeadTextPadding(headTextPadding: Int): Builder {
            set.headTextPadding = headTextPadding
            return this
        }

        fun setHeadHeight(headHeight: Int): Builder {
            set.headHeight = headHeight
            return this
        }

        fun setDividerColor(dividerColor: Int): Builder {
            set.dividerColor = dividerColor
            return this
        }

        fun setDividerHeight(dividerHeight: Int): Builder {
            set.dividerHeight = dividerHeight
            return this
        }

        fun setDividerPadding(dividerPadding: Int): Builder {
            set.dividerPadding = dividerPadding
            return this
        }

        fun build(): HoverIndexDecoration {
            return HoverIndexDecoration(set)
        }
    }

    /**
     * The band spans the full RecyclerView width (0 to width), ignoring parent padding.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = 0
        val right = parent.width
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            onDraw(c, parent, left, right, i)
        }
    }

    /**
     * The header band fills the mHeadHeight gap that getItemOffsets left above the view. The
     * divider is skipped when the next item starts a section, so no line appears just above a
     * header. It is also skipped when there is no next model, as for the last item.
     */
    protected open fun onDraw(c: Canvas, parent: RecyclerView, left: Int, right: Int, i: Int) {
        val view = parent.getChildAt(i)
        val top: Int = view.top
        val bottom: Int = view.bottom
        val model: IHoverIndexModel? = getDataByView(parent, view)
        val nextModel: IHoverIndexModel? = getNextDataByView(parent, view)
        if (model != null && model.isHeadStart()) {
            onDrawHeadText(c, left, top, right, model)
        }
        if (nextModel != null && !nextModel.isHeadStart()) {
            onDrawDivider(c, left, bottom, right)
        }
    }

    /**
     * Returns early when there is no LinearLayoutManager or when the first visible position has no
     * model. Otherwise it scans the children for the view holding that model, compared with ==,
     * which calls equals.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        val left = 0
        val right = parent.width
        val model: IHoverIndexModel? = findFirstVisibleData(parent)
        if (model == null) {
            return;
        }
        for (i in 0 until childCount) {
            val view: View = parent.getChildAt(i)
            val curModel: IHoverIndexModel? = getDataByPosition(parent, parent.getChildAdapterPosition(view))
            val nextModel: IHoverIndexModel? = getNextDataByView(parent, view)
            if (model == curModel) {
                val bottom: Int = view.bottom
                var top: Int = view.top
                // Clamping top to at least mHeadHeight keeps the band's upper edge at or below 0,
                // so it stays pinned. For example, with headHeight 60 and view.top -100, top
                // becomes 60.
                top = Math.max(mHeadHeight, top)
                // When the next item starts a new section and this item's bottom has scrolled
                // above the pinned band, the band follows that bottom. For example, with bottom 40
                // and top 60, top becomes 40 and the band spans -20 to 40, so the incoming header
                // seems to push it up.
                if (nextModel != null && nextModel.isHeadStart() && bottom < top) {
                    top = bottom
                }
                onDrawHeadText(c, left, top, right, model)
                break
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val holder: RecyclerView.ViewHolder = parent.getChildViewHolder(view)
        // adapter header views get no offsets
        if (holder.itemViewType == 273) {
            return
        }
        val model: IHoverIndexModel? = getDataByView(parent, view)
        if (model != null && model.isHeadStart()) {
            outRect.top += mHeadHeight
        }
        // This space is added to every item, including those where onDraw paints no divider. There
        // the gap shows the parent's background.
        if (mDividerHeight > 0) {
            outRect.bottom += mDividerHeight
        }
    }

    /**
     * The band covers top - mHeadHeight to top. The baseline sits so the text is vertically
     * centred in it: dy0 is half the spare height (integer halving after truncation), and dy1 adds
     * the descent. For example, with headHeight 60 and a text height of 38 with descent 8, dy0 =
     * 11 and the baseline is at top - 19. The text x position is mHeadTextPadding, measured from
     * the canvas edge rather than from left.
     */
    protected open fun onDrawHeadText(
        c: Canvas, left: Int, top: Int, right: Int,
        model: IHoverIndexModel
    ) {
        c.drawRect(
            left.toFloat(), (top - mHeadHeight).toFloat(), right.toFloat(),
            top.toFloat(), mBgPaint
        )
        val dy0: Int = (mHeadHeight + -1 * getTextHeight(mHeadPaint)).toInt() shr 1
        val dy1: Float = mHeadPaint.fontMetrics.descent + dy0
        c.drawText(model.getIndexString(), mHeadTextPadding.toFloat(), top - dy1, mHeadPaint)
    }

    /**
     * Insets the divider by mDividerPadding at both ends.
     */
    protected open fun onDrawDivider(c: Canvas, left: Int, bottom: Int, right: Int) {
        if (mDividerHeight > 0) {
            c.drawRect(
                (left + mDividerPadding).toFloat(), bottom.toFloat(),
                (right - mDividerPadding).toFloat(), (bottom + mDividerHeight).toFloat(), mDividerPaint
            )
        }
    }

    /**
     * Looks up the model at the adapter position after v. Past the end of the data this yields
     * null.
     */
    private fun getNextDataByView(parent: RecyclerView, v: View): IHoverIndexModel? {
        val position: Int = parent.getChildAdapterPosition(v)
        return getDataByPosition(parent, position + 1)
    }

    private fun getDataByView(parent: RecyclerView, v: View): IHoverIndexModel? {
        return getDataByPosition(parent, parent.getChildAdapterPosition(v))
    }

    /**
     * Works only with LinearLayoutManager and its subclasses. Any other layout manager gets no
     * pinned header.
     */
    private fun findFirstVisibleData(parent: RecyclerView): IHoverIndexModel? {
        val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager
        if (layoutManager is LinearLayoutManager) {
            return getDataByPosition(parent, layoutManager.findFirstVisibleItemPosition())
        }
        return null;
    }

    /**
     * Turns an adapter position into a data index by removing header views. For example, with 1
     * header, position 3 becomes index 2. Indexes outside the data, such as header or footer rows,
     * and items that are not IHoverIndexModel give null. Subclasses can override this to support
     * other adapters.
     */
    protected open fun getDataByPosition(parent: RecyclerView, position: Int): IHoverIndexModel? {
        val adapter: RecyclerView.Adapter<*>? = parent.adapter
        if (adapter is BaseQuickAdapter<*, *>) {
            var targetPosition: Int = position
            if (adapter.headerLayoutCount > 0) {
                targetPosition -= adapter.headerLayoutCount
            }
            if (targetPosition < 0 || targetPosition >= adapter.data.size) {
                return null
            }
            val `object`: Any = adapter.getItem(targetPosition) ?: return null
            if (`object` is IHoverIndexModel) {
                return `object`
            }
        }
        return null
    }

    /**
     * ascent is negative, so the result is descent - ascent + leading. For example, -30, 8 and 0
     * give 38.
     */
    private fun getTextHeight(textPaint: TextPaint): Float {
        val fontMetrics: Paint.FontMetrics = textPaint.fontMetrics
        return (fontMetrics.descent
                - (fontMetrics.ascent
                - fontMetrics.leading))
    }

    init {
        mHeadHeight = param.headHeight
        mHeadTextPadding = param.headTextPadding
        mDividerHeight = param.dividerHeight
        mDividerPadding = param.dividerPadding
        mDividerPaint.color = param.dividerColor
        mBgPaint.color = param.bgColor
        mHeadPaint.color = param.headTextColor
        mHeadPaint.textSize = param.headTextSize
    }
}
