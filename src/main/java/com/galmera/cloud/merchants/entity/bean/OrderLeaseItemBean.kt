/*
 * Serializable list row for a lease order that reaches lists through IListBean with a fixed item
 * type. Two lookups turn the leasePeriod string and the status code into Chinese display text.
 * Every field is nullable and starts null, except sex, which starts at 1.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.bean.customer.IListBean
import java.io.Serializable
import java.math.BigDecimal

class OrderLeaseItemBean:Serializable,IListBean, BaseDemandBean {
    var  id: Int? = null
    var  projectId: Int? = null
    var  customerName: String? =null
    var  customerId: Int? = null
    var  status: Int? = null
    var  orderNo: String? = null
    var  orderName: String? = null
    var  contractNo: String? = null
    var  contractName: String? = null
    var  processorName: String? = null
    var  processorNo: String? = null
    var  leaseStartDate: String? = null
    var  leaseEndDate: String? = null
    var  leasePeriod: String? = null
    var  totalAmount: BigDecimal? = null
    var  leaseArea: Float? = null
    var  companyId: Int? = null
    var  createTime: Long? = null
    var  modifyTime: String? = null
    var  sex: Int? = 1
    var  headPhoto: String? = null
    var  processorImg: String? = null
    var  leasePeriodShow: String? = null//租赁周期汉字描述

    /**
     * Always returns 0, so every row of this type uses the same list view type.
     */
    override fun getItemType(): Int {
        return 0
    }

    @Deprecated("参看 leasePeriodShow")
    val leasePeriodDesc: String
        get() {
            val leasePeroid = leasePeriod
            var desc: String
            // Matches the exact string, so "0.5" maps to 6 months, but "1.0" or null falls to the
            // other label.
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
        // Unlisted codes and a null status both fall to the no-status label; for example, 21 gives
        // the rejected-pending label.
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
