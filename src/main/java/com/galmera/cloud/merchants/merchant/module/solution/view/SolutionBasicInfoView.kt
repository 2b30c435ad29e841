/*
 * Renders the basic lease information of a solution as a vertical list of label and value pairs.
 * bindData turns a SolutionBasicInfo into KeyValueBean rows in a fixed order, mapping coded fields
 * to text labels, and shows them through TopBottomTextAdapter. The view it is given must be the
 * RecyclerView itself.
 */
package com.galmera.cloud.merchants.merchant.module.solution.view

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
import com.galmera.cloud.merchants.merchant.module.solution.bean.SolutionBasicInfo

class SolutionBasicInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonContentView(context, attrs, defStyleAttr) {


    override fun getContentLayoutId(): Int {
        return R.layout.layout_content_solution_basic_info
    }

    override fun getFragmentId(): Int {
        return R.id.fragment_solution_basic_info_id
    }

    override fun bindData(view: View, data: IDetailInfoResultBean) {
        // The cast throws if the caller passes any other IDetailInfoResultBean type.
        val d = data as SolutionBasicInfo
        val datas = mutableListOf<KeyValueBean>()
        // A null leasePeriodShow falls back to the literal zero-month text.
        datas.add(KeyValueBean("租期", d.leasePeriodShow ?: "0个月"))
        datas.add(KeyValueBean("起止时间", "${d.leaseStartDate}至${d.leaseEndDate}"))
        datas.add(
            KeyValueBean(
                "租赁类型", if (d.leaseType != 2) {
                    "普通租赁"
                } else {
                    "装修租赁"
                }
            )
        )
        // Two decimals are always shown, so 1500.5 becomes "1500.50".
        datas.add(KeyValueBean("工位单价(元/个/月)",String.format("%.2f", d.positionPrice)))
        datas.add(KeyValueBean("工位数量(个)", "${d.positionNumber}"))
        datas.add(
            KeyValueBean(
                "账期类型", if (d.leaseCalcuType != 1) {
                    "自然月"
                } else {
                    "合同月"
                }
            )
        )
        datas.add(KeyValueBean("付款方式", d.getPayPeriodDesc()))

        (view as RecyclerView).layoutManager = LinearLayoutManager(view.context)
        view.adapter = TopBottomTextAdapter(datas)
    }
}
