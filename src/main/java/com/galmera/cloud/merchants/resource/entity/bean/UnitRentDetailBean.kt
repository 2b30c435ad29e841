/*
 * Rental variant of UnitCommonDetailBean that holds lease order and contract records and exposes
 * both through the parent's IListBean list getters.
 */
package com.galmera.cloud.merchants.resource.entity.bean

import com.galmera.cloud.merchants.entity.bean.customer.ContractLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.customer.IListBean
import com.galmera.cloud.merchants.entity.bean.customer.OrderLeaseItemBean

class UnitRentDetailBean : UnitCommonDetailBean() {

    var orderRecordVOList : ArrayList<OrderLeaseItemBean>? = null

    var contractRecordVOList : ArrayList<ContractLeaseItemBean>? = null

    /**
     * A null list yields an empty result. Each element is cast to IListBean, and the mapped list
     * is cast to ArrayList.
     */
    override fun getOrderList(): ArrayList<IListBean> =
            (orderRecordVOList ?: ArrayList()).map { it as IListBean } as ArrayList<IListBean>

    override fun getContractList(): ArrayList<IListBean> =
            (contractRecordVOList ?: ArrayList()).map { it as IListBean } as ArrayList<IListBean>
}
