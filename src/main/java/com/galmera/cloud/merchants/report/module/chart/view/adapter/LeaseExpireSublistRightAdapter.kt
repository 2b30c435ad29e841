/*
 * Binds lease-expiry sublist rows into a table row of thirteen cells: a name and twelve figures.
 * After filling the text, convert styles the row in order: the last position of the list kept in
 * datas gets white text on blue, any other row has its colours reset, and then a row named 总量 is
 * repainted with blue text on a light background. Because rows are recycled, each bind must set or
 * reset every cell's colours, otherwise a row would keep the styling of the item it showed before.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

class LeaseExpireSublistRightAdapter(datas: List<ReportSublistBean>?) : BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_lease_expire_right_sublist,datas) {
    /**
     * Holds the list given to the constructor so convert can find the last row. Nothing here
     * updates it after construction, so the last-row test always uses the size of that first list.
     */
    var datas: List<ReportSublistBean>?=null

    init {
        this.datas=datas
    }

    /**
     * A null holder skips the whole bind. A null item is not skipped, so each cell receives null
     * and the name test below fails for it.
     */
    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        if (helper == null) return
        helper?.setText(R.id.name,item?.useTypeName)
        // The twelve figure cells follow the bean's field order in four groups of three, grouped
        // by the shared prefix of the field names.
        helper?.setText(R.id.ntv1,item?.customeTotal)
        helper?.setText(R.id.ntv2,item?.contractTotal)
        helper?.setText(R.id.ntv3,item?.totalLeaseArea)
        helper?.setText(R.id.ntv4,item?.withInFiveHCustTotal)
        helper?.setText(R.id.ntv5,item?.withInFiveHConTotal)
        helper?.setText(R.id.ntv6,item?.withInFiveHAreaTotal)
        helper?.setText(R.id.ntv7,item?.fiveHToTCustTotal)
        helper?.setText(R.id.ntv8,item?.fiveHToTConTotal)
        helper?.setText(R.id.ntv9,item?.fiveHToTAreaTotal)
        helper?.setText(R.id.ntv10,item?.aTMoreCustTotal)
        helper?.setText(R.id.ntv11,item?.aTMoreConTotal)
        helper?.setText(R.id.ntv12,item?.aTMoreCAreaTotal)
        val adapterPosition = helper?.adapterPosition
        // With five rows, datas.size-1 is 4, so only the row bound at adapterPosition 4 takes the
        // blue style; the other four rows, and every row when datas is null, go to the reset
        // branch. The null check runs first, so the !! is never reached on a null list.
        if(this.datas!=null&&adapterPosition==this.datas?.size!!-1){
            // All thirteen cells get the same background and text colour, so the highlighted row
            // reads as one band.
            helper.getView<TextView>(R.id.name).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.name).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv1).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv1).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv2).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv2).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv3).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv3).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv4).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv4).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv5).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv5).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv6).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv6).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv7).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv7).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv8).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv8).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv9).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv9).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv10).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv10).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv11).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv11).setTextColor(Color.WHITE)
            helper.getView<TextView>(R.id.ntv12).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv12).setTextColor(Color.WHITE)
        } else {
            // a recycled row gets the layout's own colours back
            helper.resetRowColours(R.id.name, R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4, R.id.ntv5, R.id.ntv6,
                    R.id.ntv7, R.id.ntv8, R.id.ntv9, R.id.ntv10, R.id.ntv11, R.id.ntv12)
        }

        // A row named "总量" gets a light background with blue text. This runs after the last-row
        // styling, so if the last row is also "总量", these colours win.
        if(item?.useTypeName=="总量"){

            // For a 总量 row that is not last, the reset above has already run, so these calls
            // replace the layout's own colours rather than the blue style.
            helper.getView<TextView>(R.id.name).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.name).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv1).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv1).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv2).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv2).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv3).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv3).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv4).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv4).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv5).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv5).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv6).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv6).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv7).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv7).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv8).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv8).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv9).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv9).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv10).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv10).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv11).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv11).setTextColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv12).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv12).setTextColor(Color.parseColor("#0081FF"))
        }


    }
}
