/*
 * Lists room status labels. Each row shows the label text and the row's selected state from
 * isSelect. When showPoint is set, it also shows a small dot whose rounded shape is built in code
 * from the bean's border and fill colors.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.galmera.cloud.merchants.entity.bean.UnitStatusLabel
import com.galmera.cloud.merchants.resource.R
import com.td.framework.utils.DensityUtils

class UnitStatusAdapter(list: MutableList<UnitStatusLabel> ) : BaseQuickAdapter<UnitStatusLabel, BaseViewHolder>(R.layout.item_room_status_select, list){

    override fun convert(helper: BaseViewHolder?, item: UnitStatusLabel) {
        helper?.setText(R.id.mTextStatusType,item.statusLabel)

        val viewPoint = helper?.getView<View>(R.id.mViewPoint)
        // GONE takes the dot out of the layout, not just out of sight.
        viewPoint?.visibility = if (item.showPoint) View.VISIBLE else View.GONE
        if (item.showPoint){
            // A new shape is built on every bind, so a recycled row never shares another row's
            // colors. Its corners are 3dp, converted to pixels.
            val shape = GradientDrawable().apply {
                cornerRadius = mContext.dp2px(3).toFloat()
                // The 0.5dp stroke is converted to pixels for the current screen density before it
                // is drawn.
                setStroke(DensityUtils.dp2px(mContext,0.5f), item.pointBorderColor.toInt())
                setColor(item.pointSolidColor.toInt())
            }

            viewPoint?.background = shape
        }

        // Set on the whole row, so any state-based drawable inside it follows the bean's isSelect.
        helper?.itemView?.isSelected = item.isSelect
        
    }




}
