/*
 * Shows a lease order's basic details as label/value rows. bindData casts the detail bean to
 * OrderLeaseBasicInfo, builds the rows in display order, and binds them through a
 * TopBottomTextAdapter to the RecyclerView it is given. The two id overrides tell the
 * CommonContentView base which layout to inflate and which fragment id to use.
 */
package com.galmera.cloud.merchants.merchant.module.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.bean.CommonType
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.view.CommonContentView
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.TopBottomTextAdapter
import com.galmera.cloud.merchants.merchant.module.order.bean.OrderLeaseBasicInfo
import com.galmera.cloud.merchants.provider.extend.defaultText

class OrderLeaseBasicInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonContentView(context, attrs, defStyleAttr) {

    override fun getContentLayoutId(): Int = R.layout.layout_content_solution_basic_info

    override fun getFragmentId(): Int = R.id.fragment_order_lease_basic_info_id

    override fun bindData(view: View, data: IDetailInfoResultBean) {
        // The cast throws ClassCastException for any other IDetailInfoResultBean subtype, so this
        // view must only receive lease-order detail data.
        val info = data as OrderLeaseBasicInfo
        val list = mutableListOf<KeyValueBean>()
        list.add(KeyValueBean("甲方名称", info.collectMainName.defaultText()))
        list.add(KeyValueBean("乙方名称", info.customerName.defaultText()))
        list.add(KeyValueBean("合同类型", CommonType.getContractType(info.contractType)))
        // Only a leaseCalcuType of exactly 1 shows the contract-month label; 0, null or any other
        // value shows the natural-month label.
        val account = if (info.leaseCalcuType == 1) "合同月" else "自然月"
        list.add(KeyValueBean("账期类型", account))
        val leasePeriod =
            if (info.leasePeriodShow.isNullOrEmpty()) "0个月" else info.leasePeriodShow!!
        list.add(KeyValueBean("租期(月)", leasePeriod))
        list.add(KeyValueBean("起止时间", "${info.leaseStartDate}至${info.leaseEndDate}"))
        list.add(KeyValueBean("付款方式", info.getPayPeriodDesc()))
        // Any value other than "industry", including null, is labelled as commercial.
        val type = if (info.orderBusinessType == "industry") "产业" else "商业"
        list.add(KeyValueBean("订单性质", type))

        (view as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = TopBottomTextAdapter(list)
        }
    }

}
