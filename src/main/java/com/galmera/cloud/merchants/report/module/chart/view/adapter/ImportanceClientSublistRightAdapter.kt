/*
 * Binds ReportSublistBean rows into two cells showing total and ratio, with "0" for missing
 * values. The final row of the list given to the constructor is marked in blue with white text.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

/**
 *    desc   : 重点客户展示列表-右侧
 */
class ImportanceClientSublistRightAdapter(datas: List<ReportSublistBean>?)
    : BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_importance_client_right_sublist, datas) {

    /**
     * Holds the constructor list and is used only to find the last position. If that list is null,
     * this stays null and no row is marked.
     */
    var datas : List<ReportSublistBean>? = null
    init {
        this.datas = datas
    }
    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        helper?.let {
            it.setText(R.id.ntv1,item?.total?:"0")
            it.setText(R.id.ntv2,item?.ratio?:"0")
            val position = it.adapterPosition
            // With three items, position 2 is the one painted blue and given white text.
            if (null != this.datas && position==(this.datas?.size?:0) -1){
                helper.getView<TextView>(R.id.ntv1).setBackgroundColor(Color.parseColor("#0081FF"))
                helper.getView<TextView>(R.id.ntv1).setTextColor(Color.WHITE)
                helper.getView<TextView>(R.id.ntv2).setBackgroundColor(Color.parseColor("#0081FF"))
                helper.getView<TextView>(R.id.ntv2).setTextColor(Color.WHITE)
            } else {
                // a recycled row gets the layout's own colours back
                it.resetRowColours(R.id.ntv1, R.id.ntv2)
            }
        }
    }
}
