/*
 * Serializable read-only record for one overdue-list contract entry. Every value, including days
 * left, amount due and the renewal flag, is a String that defaults to empty.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class OverdueListBean: Serializable {

    val contractId : String = ""
    /**
     * 合同名称
     */
    val contractName : String = ""
    /**
     * 合同版本
     */
    val contractVersion : String = ""
    /**
     * 租赁结束日期
     */
    val leaseEndDate : String = ""
    /**
     * 剩余天数
     */
    val remainDays : String = ""
    /**
     * 续约描述
     */
    val reletDesc : String = ""
    /**
     * 应付金额
     */
    val dueAmount : String = ""
    /**
     * 是否续约
     */
    val reletFlag : String = ""
    /**
     * 经办人编号
     */
    val operatorNo : String = ""
    /**
     * 经办人姓名
     */
    val operatorName : String = ""
}
