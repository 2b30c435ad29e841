/*
 * Sale variant of UnitCommonDetailBean that holds sale order and contract records and returns them
 * as IListBean lists for shared display code.
 */
package com.galmera.cloud.merchants.resource.entity.bean

import com.galmera.cloud.merchants.entity.bean.customer.ContractSaleItemBean
import com.galmera.cloud.merchants.entity.bean.customer.IListBean
import com.galmera.cloud.merchants.entity.bean.customer.OrderSaleItemBean

class UnitSaleDetailBean : UnitCommonDetailBean() {

    var orderRecordVOList : ArrayList<OrderSaleItemBean>? = null

    var contractRecordVOList : ArrayList<ContractSaleItemBean>? = null

    override fun getOrderList(): ArrayList<IListBean> {
        // A missing list becomes an empty one. Each element is cast to IListBean, and map's result
        // is cast to ArrayList.
        return (orderRecordVOList ?: ArrayList()).map { it as IListBean } as ArrayList<IListBean>
    }

    override fun getContractList(): ArrayList<IListBean> {
        // Follows the same rule as getOrderList, applied here to the sale contract records.
        return (contractRecordVOList ?: ArrayList()).map { it as IListBean } as ArrayList<IListBean>
    }
}
