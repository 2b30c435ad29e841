/*
 * Lays out one left-hand label cell per grouped entry: the entry's key is the cell's name and its
 * list of ReportSublistBean sets the cell's height. The cell at the final position gets a solid
 * highlight, and every other cell has its plain colours restored.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

class EngineControlConsoleSublistAdapter(datas: List<Map.Entry<String, List<ReportSublistBean>>>?):BaseQuickAdapter<Map.Entry<String, List<ReportSublistBean>>, BaseViewHolder>(R.layout.adapter_item_sublist,datas) {
    /**
     * Holds the same list the constructor hands to the base adapter and is read only by convert to
     * find the last position; if it is null, no cell is highlighted.
     */
    var datas: List<Map.Entry<String, List<ReportSublistBean>>>? = null

    init {
        this.datas=datas
    }

    override fun convert(helper: BaseViewHolder?, item: Map.Entry<String, List<ReportSublistBean>>?) {
        val layout=helper?.getView<RelativeLayout>(R.id.layout)
        val lWidth=mContext.dp2px(127)
        // row height grows with the number of sub-items
        val height = mContext.dp2px(45)*item?.value!!.size
        // The width stays 127dp, and three beans under a key make the cell 3 × 45dp = 135dp tall.
        // The item must be non-null, since the !! above throws otherwise.
        val lp = LinearLayout.LayoutParams(lWidth, height)
        layout?.layoutParams=lp
        helper?.setText(R.id.tvName,item?.key)
        if(helper?.adapterPosition==(this.datas?.size?.minus(1))){
            helper?.getView<TextView>(R.id.tvName)?.setTextColor(Color.WHITE)
            layout?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<View>(R.id.viewLine)?.setBackgroundColor(Color.WHITE)
        } else {
            // a recycled row gets the layout's own colours back
            helper?.getView<TextView>(R.id.tvName)?.setTextColor(Color.parseColor("#FF333333"))
            layout?.background=null
            helper?.getView<View>(R.id.viewLine)?.setBackgroundColor(Color.parseColor("#FFE5E5E5"))
        }
    }
}
