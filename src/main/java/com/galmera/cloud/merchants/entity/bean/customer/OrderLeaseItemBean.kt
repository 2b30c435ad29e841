/*
 * Holds one lease order row as nullable mutable fields and derives display text from status and
 * leasePeriod. It is Serializable both directly and through IListBean. getLabel and
 * leasePeriodDesc only read the current fields, so they reflect whatever was last assigned and can
 * be called in any order.
 */
package com.galmera.cloud.merchants.entity.bean.customer

import java.io.Serializable
import java.math.BigDecimal

class OrderLeaseItemBean : Serializable, IListBean {

         var leaseEndDate: String? = null
         var leaseStartDate: String? = null
         /**
          * Non-null default, so the field has a value before any assignment.
          */
         var orderBusinessType: String? = "产业" //类型
         var orderName: String? = null
         var orderNo: String? = null
         var id: Int? = null
         var companyId: Int? = null
         var contractName: String? = null
         var contractNo: String? = null
         var createTime: Long? = null
         var customerId: Int? = null
         var customerName: String? = null
         var leaseArea: Float? = null
         var leasePeriod: String? = null
         var modifyTime: String? = null
         var projectId: Int? = null
         var totalAmount: BigDecimal? = null
         var processorImg: String? = null
         var processorName: String? = null //负责人
         var processorNo: String? = null
         var status: Int? = null //状态
         var headPhoto: String? = null //头像
         /**
          * Defaults to 1 rather than null, unlike most fields here.
          */
         var sex: Int? = 1 //性别


         /**
          * Uses the same code-to-text table as the contract and sale beans. Null or an unlisted
          * code gives the else text.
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
          * Matches leasePeriod as an exact string. "1" gives the 12-month text, but "1.0", "12" or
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

         /**
          * Stored as a string defaulting to "0.00", separate from the BigDecimal totalAmount.
          */
         var orderAmount: String = "0.00" //合同总价

         var leasePeriodShow: String? = null //租期
}
