/*
 * Binds the area columns of the resource inventory report into item_right_text, one ReportData per
 * row, showing the five fields from totalArchitectureArea to vacancyArea. Position 0 is styled as
 * a 14sp bold header, and every other position is reset to 12sp plain text. Rows are striped by
 * position parity on the layoutRight container.
 */
package com.galmera.cloud.merchants.ui

import android.graphics.Color
import android.graphics.Typeface
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.ui.text.NumberTextView

/**
 * 资源盘点
 */
class ResourceCheckRightAdapter(data:MutableList<ReportData>):BaseQuickAdapter<ReportData, BaseViewHolder>
    (R.layout.item_right_text,data){

    override fun convert(helper: BaseViewHolder, item: ReportData?) {
        val layoutRight = helper.getView<LinearLayout>(R.id.layoutRight)
        // Each of the five views takes the matching ReportData field as given, with no formatting,
        // so leasedRate appears exactly as the data carries it.
        helper.setText(R.id.architectureArea,item?.totalArchitectureArea)
        helper.setText(R.id.kRentArea,item?.rentableArea)
        helper.setText(R.id.yRentArea,item?.leasedBusinessArea)
        helper.setText(R.id.occupancyRate,item?.leasedRate)
        helper.setText(R.id.vacancyArea,item?.vacancyArea)
        // The header branch and the reset branch must touch the same five ids. A column left out
        // of either would keep a header style on a recycled data row, or lose it on the header.
        if (helper.adapterPosition==0){
            helper.getView<NumberTextView>(R.id.architectureArea).textSize=14f
            helper.getView<NumberTextView>(R.id.architectureArea).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
            helper.getView<NumberTextView>(R.id.kRentArea).textSize=14f
            helper.getView<NumberTextView>(R.id.kRentArea).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
            helper.getView<NumberTextView>(R.id.yRentArea).textSize=14f
            helper.getView<NumberTextView>(R.id.yRentArea).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
            helper.getView<NumberTextView>(R.id.occupancyRate).textSize=14f
            helper.getView<NumberTextView>(R.id.occupancyRate).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
            helper.getView<NumberTextView>(R.id.vacancyArea).textSize=14f
            helper.getView<NumberTextView>(R.id.vacancyArea).typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            // a recycled view gets the layout's 12sp plain text back
            for (id in intArrayOf(R.id.architectureArea, R.id.kRentArea, R.id.yRentArea, R.id.occupancyRate, R.id.vacancyArea)) {
                helper.getView<NumberTextView>(id).textSize=12f
                helper.getView<NumberTextView>(id).typeface  = Typeface.DEFAULT
            }
        }
        // Even positions, the header included, get #F9FAFB and odd ones white.
        if (helper.adapterPosition%2==0){
            layoutRight.setBackgroundColor(Color.parseColor("#F9FAFB"))
        }else{
            layoutRight.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }
}
