/*
 * Binds assigned-clue beans into rows and forwards row and button taps to a listener the caller
 * registers. The layout id passed in is inflated for every row and also picks the style of the
 * intention-stage tag. With list_assigned the tag is outlined; with any other layout it is filled.
 * In both cases the color comes from TintIntentionStage for the stage name.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.ui.TintIntentionStage

/**
 * res is both the row layout given to the base adapter and the switch that selects the tag style
 * in convert.
 */
class AssignedAdapter constructor(datas: MutableList<AssignedBean>,private val res:Int) :
        BaseQuickAdapter<AssignedBean, BaseViewHolder>(res, datas) {

    private var mOnItemClickListener: OnRecyclerViewClickListener? = null
    /**
     * The lazy value is always true, so the redistribute/delete view is shown on every row.
     */
    private val mRedispenseAuth by lazy { true }

    override fun convert(helper: BaseViewHolder?, item: AssignedBean?) {
        item?.let {
            // The contact line joins the formatted contact name, four spaces and the mobile
            // number. An empty territory hides its view but keeps its space, while an empty allot
            // time removes that row entirely.
            helper?.let { holder ->
                holder.setText(R.id.mTextContact, mContext.getString(R.string.contract_name_colon, item.contactName)
                        .plus("\u0020\u0020\u0020\u0020") + item.mobile)
                        .setText(R.id.nameTv, item.name)
                        .setText(R.id.mTextClueResource, "线索来源: " + item.sourceChannel)
                        .setText(R.id.intentionalPhaseNameTv, item.intentionalPhaseName)
                        .setText(R.id.customerTerritorialTv, item.customerTerritorial)
                        .setVisible(R.id.customerTerritorialTv, !item.customerTerritorial.isNullOrEmpty())
                        .setGone(R.id.mTextAllotTime, !item.strAllotTime.isNullOrEmpty())
                        .setText(R.id.mTextAllotTime, "分配时间: " + item.strAllotTime)
                        .setText(R.id.mTextProcessorName, "招商经理: " + item.processorName)
                        .setGone(R.id.reDisOrDeleteRv, mRedispenseAuth)
                // holder.adapterPosition is read when the tap happens, so the callback gets the
                // row's current position. Each bind replaces the previous listener on the recycled
                // view.
                holder.getView<View>(R.id.reDisOrDeleteRv).setOnDelayClickListener {
                    mOnItemClickListener?.onBecomeClientClick(item, holder.adapterPosition)
                }
                holder.getView<View>(R.id.content).setOnDelayClickListener {
                    mOnItemClickListener?.onItemClick(item)
                }
            }

            // 处理意向阶段
            val color = TintIntentionStage.getColorByStageName(item.intentionalPhaseName ?: "")
            // The background must be a GradientDrawable or null for the cast; mutate() lets this
            // row recolor it without changing other views that share the same drawable.
            val textview = helper?.getView<TextView>(R.id.intentionalPhaseNameTv)
            var drawable : GradientDrawable?

            drawable = textview?.background?.mutate() as GradientDrawable?
            if (res == R.layout.list_assigned) {
                // Outlined style: stage-colored text and a 0.5dp stage-colored border around a
                // transparent fill.
                textview?.setTextColor(color)
                drawable?.apply {
                    setStroke(DensityUtils.dp2px(mContext, 0.5f), color)
                    setColor(Color.TRANSPARENT)
                }
            } else {
                // Filled style: white text on a stage-colored fill with a zero-width border.
                textview?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                drawable?.apply {
                    setStroke(DensityUtils.dp2px(mContext, 0f), color)
                    setColor(color)
                }
            }
            // Sets the recolored drawable back on the view, but only when a drawable was present.
            if (drawable != null) textview?.background = drawable
        }
    }

    /**
     * Callbacks for taps on the whole row and on the redistribute/delete view; the latter also
     * receives the row position.
     */
    interface OnRecyclerViewClickListener {
        fun onItemClick(item: AssignedBean)
        fun onBecomeClientClick(item: AssignedBean, postion: Int)
    }

    /**
     * Until this is called the listener is null, and taps do nothing.
     */
    fun setOnItemViewsClickListener(listener: OnRecyclerViewClickListener) {
        this.mOnItemClickListener = listener
    }

}
