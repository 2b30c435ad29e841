/*
 * Binds the left column of a table, where each row shows sub_project_stage in mName. Row 0 is bold
 * at 14sp, and rows alternate grey and white backgrounds by position.
 */
package com.galmera.cloud.merchants.ui

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.provider.R

class RentYearLeftAdapter(data: MutableList<ReportData>?) :
    BaseQuickAdapter<ReportData, BaseViewHolder>(R.layout.item_left_text, data) {

    override fun convert(helper: BaseViewHolder, item: ReportData?) {
        val mName = helper.getView<TextView>(R.id.mName)
        // The layout's original text size in pixels is stored once per view as a tag. This lets a
        // view recycled from row 0 return to normal size. It works because the tag is saved before
        // any resizing.
        if (mName.getTag(R.id.mName) == null) {
            mName.setTag(R.id.mName, mName.textSize)
        }
        if (helper.adapterPosition == 0) {
            //第一条加粗
            mName.textSize = 14f
            mName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            // The size is restored in raw pixels because textSize reports pixels, while the setter
            // used for row 0 takes sp.
            mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mName.getTag(R.id.mName) as Float)
            mName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        helper.setText(R.id.mName, item?.sub_project_stage)
        if (helper.adapterPosition % 2 == 0) {
            mName.setBackgroundColor(Color.parseColor("#F9FAFB"))
        } else {
            mName.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

}
