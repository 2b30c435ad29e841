/*
 * Holds one contract lease row as nullable mutable fields and turns its numeric status into
 * display text. It is Serializable through IListBean, the interface it shares with the two order
 * beans.
 */
package com.galmera.cloud.merchants.entity.bean.customer

import java.math.BigDecimal

class ContractLeaseItemBean : IListBean {

         var id: Int? = null
         var contractName: String? = null
         var customerName: String? = null
         var signDate: String? = null

         var status: Int? = null
         var processorImg: String? = null
         var processorName: String? = null // 负责人
         var totalAmount // 总价
  : BigDecimal? = null
         var leaseEndDate: String? = null
         var leaseStartDate: String? = null
         var leaseArea: Double? = null
         var headPhoto: String? = null //头像
         var sex: Int? = null

         /**
          * Defaults to fixed text rather than null, so the field has a value before anything is
          * assigned.
          */
         var contractBusinessType: String? = "产业"

         /**
          * Matches status against ten fixed codes. Null or any other code, such as 99, falls to
          * the else text, which differs from the else text used by the two order beans.
          */
         fun getLabel(): String {
                  return when (status) {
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
                           else -> "其他"
                  }
         }

         var leasePeriodShow: String? = null //租期
}
