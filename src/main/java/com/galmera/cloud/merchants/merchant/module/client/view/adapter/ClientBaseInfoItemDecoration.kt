/*
 * Draws a sticky group title over the top of the list, taken from the expandable group that owns
 * the row now at the top edge. On each draw pass, forEachTopView picks that row and
 * getParentDataByView resolves its group. The group is the row itself when it is an IExpandable,
 * or otherwise its parent from getParentPositionInAll. One inflated label view is filled with the
 * group's keyName and expand arrow, measured against the list's inner size, laid out and painted.
 * When the next item is a group, the label slides up so the next title pushes it off.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R
import kotlin.math.max

class ClientBaseInfoItemDecoration(context: Context, res: Int = R.layout.item_customer_info_category_title) :
    RecyclerView.ItemDecoration() {

    /**
     * Inflated once with no root, so it starts without layout params until measure supplies them;
     * the same view is refilled and redrawn on every pass.
     */
    private var mItemLabel: View? = LayoutInflater.from(context).inflate(res, null, false)

    /**
     * Only ever grows, because each pass keeps the larger of itself and the label's measured
     * height, so it holds the tallest label measured so far.
     */
    var labelHeight: Int = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // 获取头部标签栏高度
        mItemLabel?.let {
            forEachTopView(parent) { _, vh, _ ->
                val dataModel = getParentDataByView(parent, vh.itemView)
                // When no group is found, the label is not refilled or remeasured, so it is still
                // laid out and drawn with its last content and size.
                dataModel?.let { itemData ->
                    it.findViewById<TextView>(R.id.mBaseInfoCategoryTitleTv)?.let { title ->
                        title.text = itemData.keyName
                    }
                    it.findViewById<ImageView>(R.id.mIndicatorIv)?.let { indicator ->
                        indicator.setImageResource(
                            if (isExpandeds(itemData)) R.mipmap.icon_customer_detail_info_expand_up
                            else R.mipmap.icon_customer_detail_info_expand_down
                        )
                    }
                    // The tag holds the group model the label currently shows.
                    it.tag = itemData
                    // 对表格布局栏进行测量

                    measure(it, parent)
                }
                val mLabelHeight = it.measuredHeight
                labelHeight = max(mLabelHeight, labelHeight)
                // 计算出下一个标题与当前标题的距离
                val itemNext = getNextDataByView(parent, vh.itemView)
                // Example: label 40 px high, top row bottom at 25, next item a group, so top = 25
                // - 40 = -15 and the label is drawn 15 px above the edge. Otherwise top stays 0
                // and the label is pinned.
                val top = if (itemNext is IExpandable<*> && vh.itemView.bottom < mLabelHeight)
                    vh.itemView.bottom - mLabelHeight else 0
                // 绘制标题栏
                it.layout(0, top, parent.width, top + mLabelHeight)
                // layout only fixes the label's size, while View.draw paints at the canvas origin,
                // so the translate is what places it at top; save/restore keeps that shift out of
                // later drawing.
                c.save()
                // 将画布移动到ItemView正上方
                c.translate(0f, top * 1.0f)
                // 绘制标题
                it.draw(c)
                // 将画布移动回来，否则后面的绘制都会偏移
                c.restore()
            }
        }
    }

    /**
     * Public view of the same top-row lookup used for drawing. It returns null when no row
     * qualifies, when the top row is a header or empty view, or when the adapter is not a
     * BaseMultiItemQuickAdapter.
     */
    fun getParentDataByView(parent: RecyclerView): ICustomerItemModel? {
        var parentModel: ICustomerItemModel? = null
        forEachTopView(parent) { _, vh, _ ->
            getParentDataByView(parent, vh.itemView)?.let {
                parentModel = it
            }
        }
        return parentModel
    }

    /**
     * The third value handed to action is the child's index inside parent, not an adapter
     * position.
     */
    private fun forEachTopView(
        parent: RecyclerView,
        action: (childView: View, viewHolder: RecyclerView.ViewHolder, adapterPosition: Int) -> Unit
    ) {
        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val childView = parent.getChildAt(index)
            // 寻找到第一个处于显示状态的ItemView
            if (childView.top > 0 || childView.bottom < 0) {
                continue
            } else {
                val vh = parent.getChildViewHolder(childView)
                // 头部视图(273)和空视图(1365)不绘制标题
                if (vh.itemViewType != BaseQuickAdapter.HEADER_VIEW && vh.itemViewType != BaseQuickAdapter.EMPTY_VIEW) {
                    action.invoke(childView, vh, index)
                }
                // Stops at the first straddling row even when it is a header or empty view, so in
                // that case action is never called.
                break
            }
        }
    }

    /**
     * Defaults to full width and wrapped height when the view has no params, then measures within
     * the parent's size minus its padding.
     */
    fun measure(view: View, parent: ViewGroup) {
        var layoutParams = view.layoutParams
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 为这个view设置LayoutParams
            view.layoutParams = layoutParams
        }
        // 对decorationView进行测量，使用父容器的内部宽高
        view.measure(
            makeMeasureSpec(layoutParams.width, parent.width - parent.paddingLeft - parent.paddingRight),
            makeMeasureSpec(layoutParams.height, parent.height - parent.paddingTop - parent.paddingBottom)
        )
    }

    /**
     * Example with size 1000: WRAP_CONTENT gives AT_MOST 1000, MATCH_PARENT gives EXACTLY 1000,
     * and an explicit 120 gives EXACTLY 120.
     */
    private fun makeMeasureSpec(layoutSize: Int, size: Int): Int {
        return when (layoutSize) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST)
            ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
            else -> View.MeasureSpec.makeMeasureSpec(layoutSize, View.MeasureSpec.EXACTLY)
        }
    }

    protected fun getNextDataByView(parent: RecyclerView, view: View): ICustomerItemModel? {
        return getDataByPosition(parent, parent.getChildAdapterPosition(view) + 1)
    }

    protected fun getDataByPosition(parent: RecyclerView, position: Int): ICustomerItemModel? {
        val adapter = parent.adapter
        if (adapter is BaseQuickAdapter<*,*>) {
            val itemCount = adapter.itemCount
            // Positions outside the adapter give null, for example asking for the item after the
            // last one.
            if (position in 0 until itemCount) {
                val obj = adapter.getItem(position)
                if (obj is ICustomerItemModel) {
                    return obj
                }
            }
        }
        return null
    }

    protected fun getParentDataByView(parent: RecyclerView, view: View): ICustomerItemModel? {
        var parentData: ICustomerItemModel? = null
        val adapter = parent.adapter
        if (adapter is BaseMultiItemQuickAdapter<*,*>) {
            val index = parent.getChildAdapterPosition(view)
            // A row whose position has no item makes the lookup return null.
            val melEntity = adapter.getItem(index) ?: return null
            if (melEntity is IExpandable<*>) {
                parentData = melEntity as ICustomerItemModel
            } else {
                // Child rows take their group from the parent position; a parent that is not an
                // ICustomerItemModel leaves the result null.
                val idxP = adapter.getParentPositionInAll(index)
                val pEntity = adapter.getItem(idxP)
                if (pEntity is ICustomerItemModel) {
                    parentData = pEntity
                }
            }
        }
        return parentData
    }

    protected fun isExpandeds(model: ICustomerItemModel): Boolean {
        val melEntity = model as? IExpandable<*>
        // Models that are not IExpandable count as collapsed, so they show the down arrow.
        return melEntity?.isExpanded ?: false
    }
}
