/*
 * Works the same way as the header label adapter: the label at mPosition gets the 16sp highlighted
 * style and a visible indicator, and every other label gets the grey 14sp style with the indicator
 * hidden. Clicks are registered on each row's layoutItem and reach the item child click listener.
 * After changing mPosition, the rows must be rebound, for example with notifyDataSetChanged,
 * before the highlight moves.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R

class ClientFollowMainAdapter(data: List<String>) :
    BaseQuickAdapter<String?, BaseViewHolder?>(R.layout.item_head_client_follow, data) {
    /**
     * Index of the highlighted label, starting at the first row.
     */
    var mPosition = 0
    override fun convert(helper: BaseViewHolder?, item: String?) {
        var vLease: View? = null
        var tvLease: TextView? = null
        var layoutItem: LinearLayout? = null
        if (helper != null) {
            tvLease = helper.getView(R.id.tvLease)
        }
        if (helper != null) {
            vLease = helper.getView(R.id.vLease)
        }
        if (helper != null) {
            layoutItem = helper.getView(R.id.layoutItem)
        }
        if (tvLease != null) {
            tvLease.setText(item)
        }
        if (helper != null) {
            // Matching is by adapter position, so if the list is reordered without updating
            // mPosition, a different label is highlighted.
            if (helper.adapterPosition == mPosition) {
                if (tvLease != null) {
                    tvLease.setTextColor(Color.parseColor("#0081FF"))
                }
                if (tvLease != null) {
                    tvLease.textSize = 16F
                }
                if (vLease != null) {
                    vLease.visibility = View.VISIBLE
                }
            } else {
                if (tvLease != null) {
                    tvLease.setTextColor(Color.parseColor("#7E828F"))
                }
                if (tvLease != null) {
                    tvLease.textSize = 14F
                }
                if (vLease != null) {
                    // Hidden with INVISIBLE, so the indicator's space stays reserved in unselected
                    // rows.
                    vLease.visibility = View.INVISIBLE
                }
            }
            helper.addOnClickListener(R.id.layoutItem)
        }
    }

}
