/*
 * Binds each Component to one cell of a horizontally scrolling strip of value and title pairs. The
 * value is the first data item's count or a default, and the title comes from the customerShow
 * JSON through getTitleStr. Start and end margins are adjusted so that only the strip's outer ends
 * are inset.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.td.framework.expand.dp2px
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustomerShowBean

/**
 * 水平滚动表的适配器
 *
 */
class HorizontalShowAdapter(datas : MutableList<Component>) : BaseQuickAdapter<Component, BaseViewHolder>(R.layout.item_horizontal_show, datas) {

    override fun convert(helper: BaseViewHolder?, item: Component) {
        helper?.let { it ->

            var default = "0.00"

            // These three resource ids default to the integer "0" instead of "0.00" when no count
            // arrives.
            if ((item.resourceId == "h_customer_total_reserve-23") || (item.resourceId == "h_customer_garden_prises-23") || (item.resourceId == "h_customer_reserves-23")) {
                default = "0"
            }

            if (!item.dataList.isNullOrEmpty()) {
                val data = item.dataList?.get(0)
                // A blank or missing count keeps the default, so an empty dataList, or a first
                // item with count "", still shows "0.00" or "0".
                if (!data?.count.isNullOrBlank()) {
                    default = data?.count!!
                }
            }

            it.setText(R.id.mValueTv, default)
            it.setText(R.id.mTitleTv, getTitleStr(item.customerShow) ?: "")

            // Margins are written in both branches because views are recycled: a cell that was
            // first and is rebound to position 3 has to lose its 15 dp start margin.
            if (it.adapterPosition == 0) {
                val  layParam = it.getView<ConstraintLayout>(R.id.mRootQl).layoutParams as RecyclerView.LayoutParams
                layParam.marginStart = mContext.dp2px(15)
                it.getView<ConstraintLayout>(R.id.mRootQl).layoutParams = layParam
            } else {
                val  layParam = it.getView<ConstraintLayout>(R.id.mRootQl).layoutParams as RecyclerView.LayoutParams
                layParam.marginStart = 0
                it.getView<ConstraintLayout>(R.id.mRootQl).layoutParams = layParam
            }

            // Here data is the adapter's own list, not the local from above, so only the last cell
            // gets the 15 dp end margin.
            if (it.adapterPosition == data.size-1) {
                val  layParam = it.getView<ConstraintLayout>(R.id.mRootQl).layoutParams as RecyclerView.LayoutParams
                layParam.marginEnd = mContext.dp2px(15)
                it.getView<ConstraintLayout>(R.id.mRootQl).layoutParams = layParam
            } else {
                val  layParam = it.getView<ConstraintLayout>(R.id.mRootQl).layoutParams as RecyclerView.LayoutParams
                layParam.marginEnd = 0
                it.getView<ConstraintLayout>(R.id.mRootQl).layoutParams = layParam
            }

        }
    }

    //获取 subhead 数据
    private fun getTitleStr (customerShow:String?):String? {
        // Returns null when Gson yields null, as it does for a null or empty JSON string. A
        // missing histogramShow also gives null, which convert shows as an empty title.
        val customerShowBean = Gson().fromJson(customerShow, CustomerShowBean::class.java) ?: return null
        return customerShowBean.histogramShow?.subhead
    }
}
