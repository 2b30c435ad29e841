/*
 * Shows a sale order's basic details as label/value rows. bindData casts the detail bean to
 * OrderSaleBasicInfo and fills the rows in display order, using "--" for missing text. It binds
 * them through a TopBottomTextAdapter to the RecyclerView it is given. It shares the basic-info
 * layout with the lease view but registers its own fragment id.
 */
package com.galmera.cloud.merchants.merchant.module.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.view.CommonContentView
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.TopBottomTextAdapter
import com.galmera.cloud.merchants.merchant.module.order.bean.OrderSaleBasicInfo

class OrderSaleBasicInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonContentView(context, attrs, defStyleAttr) {

    override fun getContentLayoutId(): Int = R.layout.layout_content_solution_basic_info

    override fun getFragmentId(): Int = R.id.fragment_order_sale_basic_info_id

    override fun bindData(view: View, data: IDetailInfoResultBean) {
        // The cast throws for any bean that is not an OrderSaleBasicInfo.
        val info = data as OrderSaleBasicInfo
        val list = mutableListOf<KeyValueBean>()
        list.add(KeyValueBean("认购日期", info.subscribeDate ?: "--"))
        list.add(KeyValueBean("付款方式", info.payTypeName ?: "--"))
        // The area type row is fixed text and is not read from the bean.
        list.add(KeyValueBean("面积类型", "销售面积"))
        list.add(KeyValueBean("计价方式", info.getValuationTypeDesc()))
        // A null ratio shows "--"; otherwise toInt turns it into a whole-number percentage such as
        // "5%".
        val lateFeeRatio = if (null == info.lateFeeRatio) {
            "--"
        } else {
            "${info.lateFeeRatio!!.toInt()}%"
        }
        list.add(KeyValueBean("滞纳金比例", lateFeeRatio))
        list.add(KeyValueBean("变更状态", info.getChangeStatusDesc()))
        list.add(KeyValueBean("折扣说明", info.rebateComment ?: "--"))
        (view as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = TopBottomTextAdapter(list)
        }
    }

}
