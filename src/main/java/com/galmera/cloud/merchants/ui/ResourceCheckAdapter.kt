package com.galmera.cloud.merchants.ui

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.provider.R

/**
 * 资源盘点
 */
class ResourceCheckAdapter(data:MutableList<ReportData>):BaseQuickAdapter<ReportData, BaseViewHolder>
    (R.layout.item_left_text,data){

    override fun convert(helper: BaseViewHolder, item: ReportData?) {
        val mName = helper.getView<TextView>(R.id.mName)
        // Position 0 is the header row, so only it gets 14sp bold text; a recycled view gets the
        // layout's 12sp plain text back.
        if (helper.adapterPosition==0){
            mName.textSize=14f
            mName.typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            mName.textSize=12f
            mName.typeface  = Typeface.DEFAULT
        }
        helper.setText(R.id.mName,item?.projectStageName)
        // The name view itself carries the stripe. Even positions are light grey and odd ones
        // white.
        if (helper.adapterPosition%2==0){
            mName.setBackgroundColor(Color.parseColor("#F9FAFB"))
        }else{
            mName.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }
}
