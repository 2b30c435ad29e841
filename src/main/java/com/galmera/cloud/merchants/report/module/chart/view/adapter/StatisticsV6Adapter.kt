/*
 * Lists pie-data groups, and each row holds a nested two-column grid bound to its own
 * StatisticsV5Adapter. Every bind creates a new child adapter and records it by outer row
 * position. A tap in one grid then passes -1 to every other recorded child, sets the tapped index
 * on its own child, and is also forwarded to the optional outer listener.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.IPieDataBean
import com.td.framework.utils.DensityUtils

class StatisticsV6Adapter(var datas: List<List<IPieDataBean>>,var listener: BaseQuickAdapter.OnItemClickListener? = null)
    : BaseQuickAdapter<List<IPieDataBean>, BaseViewHolder>(R.layout.report_adapter_statistics_v6_layout, datas) {


    private val adapters = ArrayList<StatisticsV5Adapter>()

    override fun convert(helper: BaseViewHolder?, item: List<IPieDataBean>?) {
        helper?.let {
            val mBossParentRecyclerView = helper.getView<RecyclerView>(R.id.mBossParentRecyclerView)
            val layoutParams = mBossParentRecyclerView.layoutParams
            // With more than one group, each nested grid is held at 220dp. A single group lets its
            // grid wrap its content.
            if(datas.size>1){
                layoutParams.height = DensityUtils.dp2px(mContext, 220f)
            }else{
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val childAdapter = StatisticsV5Adapter(item!!)
            val parentPos = helper.adapterPosition
            // Pads the list so parentPos becomes a valid index. With an empty list and parentPos
            // 2, three references to this child are added, and the lower slots keep them until
            // their own rows bind. NO_POSITION (-1) adds nothing.
            while (adapters.size <= parentPos) {
                adapters.add(childAdapter)
            }
            if (parentPos >= 0) {
                adapters[parentPos] = childAdapter
            }
            mBossParentRecyclerView.layoutManager = FullyGridLayoutManager(mContext,2)
            mBossParentRecyclerView.adapter = childAdapter
            if(helper.adapterPosition == 0){
                childAdapter.setIndex(0)
            }


            childAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    i: Int
                ) {
                    listener?.onItemClick(adapter, view, i)
                    // The reset runs before setIndex(i), so the tapped index still ends up on this
                    // child even if it also sits in a padded slot. parentPos is the position
                    // captured at bind time.
                    resetPosition(parentPos)
                    childAdapter.setIndex(i)
                }
            })


        }
    }

    private fun resetPosition(parentPos:Int){
        for (position:Int in 0 until adapters.size){
            if(position!=parentPos){
                adapters[position].setIndex(-1)
            }
        }
    }


}
