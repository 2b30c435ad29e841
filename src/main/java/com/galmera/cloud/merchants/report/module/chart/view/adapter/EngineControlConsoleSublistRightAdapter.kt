/*
 * Binds each ReportSublistBean to a table row with a name cell and eleven value cells: the name
 * comes from useTypeDesc and the rest from area, rate and stock fields. Colouring runs in two
 * passes after the text is set. First, the last position gets a blue fill with white text, and
 * every other row has its colours reset. Then any row whose useTypeDesc equals the fixed label in
 * convert is restyled with a light fill and blue text. Because that second pass runs last, a row
 * matching the label keeps the light style even when it is also the last row.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

class EngineControlConsoleSublistRightAdapter(datas: List<ReportSublistBean>?):BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_right_sublist,datas) {

    /**
     * Holds the constructor's list and is read only by the last-row test in convert; a null list
     * makes that test compare against null, so no row is highlighted.
     */
    var datas: List<ReportSublistBean>? = null

    init {
        this.datas=datas
    }

    /**
     * Called by the base adapter for each bound position; every call that gets a holder rewrites
     * all twelve texts before any colour is touched, so a recycled row never shows another row's
     * values.
     */
    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        // After this return, helper is smart-cast to non-null, which lets the colour code further
        // down call helper without the safe-call operator.
        if (helper == null) return
        helper?.setText(R.id.name, item?.useTypeDesc)
        // Cells ntv1 to ntv11 take the bean fields in the order written here, so reordering these
        // calls moves data between columns of the layout; values go to setText as the bean holds
        // them.
        helper?.setText(R.id.ntv1, item?.totalArea)
        helper?.setText(R.id.ntv2, item?.rentAbleArea)
        helper?.setText(R.id.ntv3, item?.rentedArea)
        helper?.setText(R.id.ntv4, item?.rentVacancyArea)
        helper?.setText(R.id.ntv5, item?.rentedRateThisYear)
        helper?.setText(R.id.ntv6, item?.rentedRateLastYear)
        helper?.setText(R.id.ntv7, item?.saleAbleArea)
        helper?.setText(R.id.ntv8, item?.saledArea)
        helper?.setText(R.id.ntv9, item?.saleVacancyArea)
        helper?.setText(R.id.ntv10, item?.saleRateAvg)
        helper?.setText(R.id.ntv11, item?.stockValue)

        // last row is highlighted
        if(helper?.adapterPosition==(this.datas?.size?.minus(1))){
            // With five rows, only adapterPosition 4 equals size minus one and takes this branch;
            // the name cell and all eleven value cells get the same blue fill and white text.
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
            // ntv11 is the last cell given the blue style here; a cell dropped from this list
            // would keep whichever colours its recycled view last carried.
            helper.getView<TextView>(R.id.ntv11).setTextColor(Color.WHITE)
        } else {
            // a recycled row gets the layout's own colours back
            helper.resetRowColours(R.id.name, R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4, R.id.ntv5, R.id.ntv6,
                    R.id.ntv7, R.id.ntv8, R.id.ntv9, R.id.ntv10, R.id.ntv11)
        }

        // Checked after the last-row branch, so it overrides either outcome: a row labelled with
        // this literal gets a light fill and blue text, and a last row carrying it ends up light,
        // not solid blue.
        if(item?.useTypeDesc=="总量"){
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
        }
    }
}
