/*
 * Serializable list row for a sale order with the same list item type and the same period and
 * status lookups as the lease order row. It adds manager fields and a subscribe date, and holds
 * price and area as Double. All fields are nullable; only sex has a non-null default of 1.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.bean.customer.IListBean
import java.io.Serializable

class OrderSaleItemBean:Serializable,IListBean, BaseDemandBean {
    var  id: Int? = null
    var  projectId: Int? = null
    var  customerName: String? =null
    var  customerId: Int? = null
    var  status: Int? = null
    var  orderNo: String? = null
    var  orderName: String? = null
    var  managerNo: String? = null
    var  managerName: String? = null
    var  managerNoName: String? = null
    var  leaseStartDate: String? = null
    var  leaseEndDate: String? = null
    var  leasePeriod: String? = null
    var  contractTotalPrice: Double? = null
    var  saleOrderArea: Double? = null
    var  companyId: Int? = null
    var  modifyTime: String? = null
    var  subscribeDate: String? = null
    var  sex: Int? = 1
    var  headPhoto: String? = null
    var  processorImg: String? = null
    var  leasePeriodShow: String? = null//租赁周期汉字描述

    /**
     * Fixed at 0 for every instance, so the list cannot tell these rows apart by type.
     */
    override fun getItemType(): Int {
        return 0
    }

    @Deprecated("参看 leasePeriodShow")
    val leasePeriodDesc: String
        get() {
            val leasePeroid = leasePeriod
            var desc: String
            // An exact string match: "0.5" gives 6 months, while anything unlisted, including
            // null, gives the other label.
            desc = when (leasePeroid) {
                "1" -> "12个月"
                "2" -> "24个月"
                "3" -> "36个月"
                "0.5" -> "6个月"
                "5" -> "60个月"
                else -> "其他"
            }
            return desc
        }

    fun getLabel(): String {
        val status = status
        var desc: String
        // Null and unlisted codes give the no-status label.
        desc = when (status) {
            0 -> "停用"
            1 -> "新建"
            20 -> "审核中"
            21 -> "驳回待处理"
            30 -> "已通过"
            40 -> "未通过"
            41 -> "作废申请中"
            42 -> "已作废"
            50 -> "已生成合同"
            51 -> "已取消合同"
            else -> "无状态"
        }
        return desc
    }
}
