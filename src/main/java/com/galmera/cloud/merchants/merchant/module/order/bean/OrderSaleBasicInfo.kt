package com.galmera.cloud.merchants.merchant.module.order.bean

import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean

/**
 *  销售订单 基本信息
 */
class OrderSaleBasicInfo : IDetailInfoResultBean {
    /**
     * getChangeStatusDesc maps 0, 1 and 2. Null or other values show "--".
     */
    var changeStatus: Int? = null           // 变更状态 整数  变更状态：0.无变更 1.变更中 2.有变更
    var contractTotalPrice: Double? = null  // 合同总金额 数值
    var createTime: String? = null          // 创建时间
    var customerId: Long? = null                  // 客户id 数值
    var customerName: String? = null        // 客户名称 字符串
    var id: Int? = null                 // 订单id 数值
    var lateFeeRatio: Double? = null        // 滞纳金比例 数值
    var managerName: String? = null         // 经办人名称 字符串
    var managerNo: String? = null           // 经办人工号 字符串
    var modifyTime: String? = null          // 订单修改时间
    var orderAttachment: String? = null     // 附件 字符串
    var orderName: String? = null           // 订单名称 字符串
    var payTypeName: String? = null         // 付款方式名称 字符串
    var projectId: String? = null           // 租客主体 字符串
    var rebateComment: String? = null       // 返点备注 字符串
    var receiveAccountName: String? = null  // 收款账号名称 字符串
    var receiveAccountNo: String? = null  // 收款账号 字符串
    var receiveBank: String? = null         // 收款银行 字符串
    var saleOrderArea: Double? = null       // 项目面积 数值
    var status: Int? = null             //  订单审批状态 整数
    var subscribeDate: String? = null       // 认购日期
    /**
     * Only 1 and 2 are known to getValuationTypeDesc. Null or any other value shows "--".
     */
    var valuationType: Int? = null //// 计价方式 数值int 值类型：1-按面积 2-:按套

    fun getValuationTypeDesc(): String {
        return when (valuationType) {
            1 -> "按面积"
            2 -> "按套"
            else -> "--"
        }
    }

    /**
     * 变更状态：0.无变更 1.变更中 2.有变更
     */
    fun getChangeStatusDesc(): String {
        // Null is kept apart from 0. A missing status shows "--" rather than "无变更".
        return when (changeStatus) {
            0 -> "无变更"
            1 -> "变更中"
            2 -> "有变更"
            else -> "--"
        }
    }


}
