/*
 * Fills the cost section of a solution detail screen from a CostInfoBean. bindData builds a flat
 * list of typed rows (cost lines, a highlighted total, a dotted divider, a discount header and an
 * expandable discount breakdown) and hands it to CostInfoItemAdapter inside the layout's
 * RecyclerView. A footer added to that adapter opens the trial detail route, reading the type and
 * business id from paramData when clicked. After the list, mTextAppointBalance gets
 * consultEarnestPrice and the intention price layout is hidden.
 */
package com.galmera.cloud.merchants.merchant.module.solution.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.CostInfoBean
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.bean.TypeKeyValue
import com.galmera.cloud.merchants.merchant.module.common.param.CommonDetailParam
import com.galmera.cloud.merchants.merchant.module.common.view.CommonContentView
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.CostInfoItemAdapter
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.ui.text.NumberTextView

class SolutionCostInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonContentView(context, attrs, defStyleAttr) {

    override fun getContentLayoutId(): Int {
        return R.layout.layout_item_order_cost_info
    }

    override fun getFragmentId(): Int {
        return R.id.fragment_solution_cost_info_id
    }

    override fun bindData(view: View, data: IDetailInfoResultBean) {
        // The cast throws if the data is not a CostInfoBean.
        val d = data as CostInfoBean
        val datas = mutableListOf<TypeKeyValue>()
        datas.add(TypeKeyValue(TypeKeyValue.TYPE_COMMON, "租金(元)", mapAnyAdapterZero(d.rentTotalPrice)))
        datas.add(TypeKeyValue(TypeKeyValue.TYPE_COMMON, "物业(元)", mapAnyAdapterZero(d.propertyTotalPrice)))
        datas.add(TypeKeyValue(TypeKeyValue.TYPE_COMMON, "工位费(元)", mapAnyAdapterZero(d.totalContractStation)))
        // The contract total uses TYPE_BIG_NUMBER so the adapter can draw it differently from the
        // cost lines above.
        datas.add(TypeKeyValue(TypeKeyValue.TYPE_BIG_NUMBER, "合同总额(元)", mapAnyAdapterZero(d.totalAmount)))
        // A divider row with empty key and value separates the totals from the discount section.
        datas.add(TypeKeyValue(TypeKeyValue.TYPE_DEVIDER_DOTTED, "", ""))
        datas.add(
            TypeKeyValue(
                TypeKeyValue.TYPE_RIGHT_BIG,
                "优惠明细(元)",
                mapAnyToMinus(d.preferentialTotalFee)
            )
        )
        // The discount breakdown is built as its own list and nested into a single TYPE_EXPAND
        // row, so it shows under the discount header.
        val l = mutableListOf<KeyValueBean>().apply {
            add(
                KeyValueBean(
                    "免租天数(${mapDoubleToIntZero(d.rentFreeDays)}天)",
                    mapAnyToMinus(d.freeRentPrice)
                )
            )
            add(KeyValueBean("优惠金额(元)", mapAnyToMinus(d.rentReduction)))
            add(KeyValueBean("减免物业费(元)", mapAnyToMinus(d.propertyFeeReduction)))
            add(
                KeyValueBean(
                    "赠送停车位(${mapDoubleToIntZero(d.numberOfParkingSpaces)}个)",
                    mapAnyToMinus(d.freeParkingSpacesFee)
                )
            )
        }
        datas.add(TypeKeyValue(TypeKeyValue.TYPE_EXPAND, "", l))

        // A local variable takes priority over the RecyclerView's adapter property inside apply,
        // so the assignment below sets this local and this.adapter is needed to attach it.
        var adapter: CostInfoItemAdapter?
        view.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // attachToRoot is false because the adapter, not the RecyclerView, adds the footer to
            // the list.
            val footer = LayoutInflater.from(context).inflate(R.layout.item_cost_info_footer,
                    this, false)
            adapter = CostInfoItemAdapter(datas).apply {
                addFooterView(footer)
            }
            this.adapter = adapter
            // Footer click opens the trial detail page for the current business
            footer?.setDelayOnClickListener {
                (context as? Activity)?.navigationActivityFromPair(
                    "/Merchant/TrialDetail",
                    Pair("intent_data_key2", (paramData as CommonDetailParam).type),
                    Pair("intent_data_key", (paramData as CommonDetailParam).businessId)
                )
            }
        }
        view.findViewById<NumberTextView>(R.id.mTextAppointBalance)
            .text = mapAnyAdapterZero(d.consultEarnestPrice)
        // This layout is always hidden on the solution screen, whatever the data.
        view.findViewById<ShadowAngleConstraintLayout>(R.id.mLayoutIntentionPrice)
            .visibility = View.GONE
    }
}
