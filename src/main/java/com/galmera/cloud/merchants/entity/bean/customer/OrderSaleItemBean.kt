/*
 * Holds one sale order row as nullable mutable fields and derives display text from status and
 * leasePeriod, using the same tables as OrderLeaseItemBean. Both derived values are recomputed on
 * each call from the current fields. It carries a Double contractTotalPrice and saleOrderArea
 * where the lease bean has a BigDecimal totalAmount and a Float leaseArea.
 */
package com.galmera.cloud.merchants.entity.bean.customer

import java.io.Serializable

class OrderSaleItemBean : Serializable, IListBean {
         var headPhoto: String? = null //头像
         var orderNo: String? = null
         var id: Int? = null
         var orderName: String? = null
         var modifyTime: String? = null

         /**
          * leasePeriodShow is plain stored text, while leasePeriod is what feeds the deprecated
          * leasePeriodDesc.
          */
         var leasePeriodShow: String? = null
         var leasePeriod: String? = null

         var status: Int? = null
         var customerId: Int? = null
         var customerName: String? = null
         var contractTotalPrice: Double? = null

         var companyId: Int? = null
         var processorImg: String? = null
         var saleOrderArea: Double? = null
         var leaseStartDate: String? = null
         var leaseEndDate: String? = null
         var managerNoName: String? = null
         var managerNo: String? = null
         var managerName: String? = null
         var projectId: Int? = null
         var subscribeDate: String? = null

         /**
          * Defaults to 1, not null.
          */
         var sex: Int? = 1 //性别

         /**
          * Each of the ten listed codes maps to its own fixed text. Null or any other code, such
          * as 2, gives the else text.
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
                           else -> "无状态"
                  }
         }

         /**
          * Matches leasePeriod as an exact string. "0.5" gives the 6-month text, while "0.50" or
          * null fall to the else text.
          */
         @Deprecated("参看 leasePeriodShow")
         val leasePeriodDesc: String
                  get() {
                           return when (leasePeriod) {
                                    "1" -> "12个月"
                                    "2" -> "24个月"
                                    "3" -> "36个月"
                                    "5" -> "60个月"
                                    "0.5" -> "6个月"
                                    else -> "其他"
                           }
                  }
}
