/*
 * Single-layout list adapter over UnitListContractOrderListBean rows using
 * resource_list_unit_list_contract_order_list. convert sets no views, so each row shows the layout
 * as inflated.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.UnitListContractOrderListBean

class UnitListContractOrderListAdapter(datas : MutableList<UnitListContractOrderListBean>) :
    BaseQuickAdapter<UnitListContractOrderListBean, BaseViewHolder>(
        R.layout.resource_list_unit_list_contract_order_list,
        datas
    )  {
    override fun convert(helper: BaseViewHolder?, item: UnitListContractOrderListBean?) {

    }
}
