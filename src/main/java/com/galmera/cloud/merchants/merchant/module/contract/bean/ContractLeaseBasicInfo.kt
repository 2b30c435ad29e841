/*
 * Holds the basic information of a lease contract for a detail view, with every field nullable so
 * that absent values stay null. Three read-only properties turn coded fields into Chinese display
 * labels. Two of them fall back to "--" when the code is null or unknown, while rentModelTypeDesc
 * uses a fixed label as its fallback.
 */
package com.galmera.cloud.merchants.merchant.module.contract.bean

import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean

class ContractLeaseBasicInfo : IDetailInfoResultBean {

    var contractName: String? = null//合同名称
    var contractNo: String? = null//合同编号
    var contractType: Int? = null//合同种类类型 10:租赁合同；20：转让协议；30：子合同
    var customerName: String? = null//客户
    var customerId: Long? = null//客户
    var createTime: String? = null//创建时间
    var keyTransferDate: String? = null//签核日期
    var leaseCalcuType: Int? = null//租金计算类型：10：按天；20：按月；30：按季；40：按半年；50：按年；60：其他天数（自定义天数）
    var leaseEndDate: String? = null//租赁截止日期（yyyy-MM-dd）
    var leaseStartDate: String? = null//租赁开始日期（yyyy-MM-dd）
    var modifyTime: String? = null//修改时间
    var pieceNum: Int? = null//计算单位：1：元/天/方；2：元/天/套
    var contractBusinessType: String? = null//业务类型：10：招租；20：续租
    var receiveAccountBank: String? = null//收款账户开户银行
    var receiveAccountName: String? = null//收款账户名称
    var receiveAccountNo: String? = null//收款账户账号
    var leaseType: Int? = null//租赁类型
    var rentModelType: Int? = null//租赁模式
    var roomRentType: Int? = null//b  1(固定租金)  2（变化租金）
    var leaseArea: Double? = null//租赁面积
    var totalAmount: Double? = null//合同金额
    var processorName: String? = null//经办人姓名
    var processorNo: String? = null//经办人工号
    var operatorName: String? = null//操作人-- 创建合同是生成人
    var signCharger: String? = null//签核人
    var signDate: String? = null//签核日期
    var signDepartment: String? = null//签核部门
    var alterStatus: Int? = null//合同变更状态
    var enterStatus: Int? = null//入驻状态
    var status: Int? = null//合同状态
    var collectMainName: String? = null // 合同收款主人名称 （集团、客户）


    /**
     * Maps enterStatus codes to labels; e.g. 45 gives 退租办理中, while an unlisted code such as 30
     * gives "--".
     */
    val enterStatusDes: String
        get() {
            if (enterStatus == null) {
                return "--"
            }
            return when (enterStatus) {
                1 -> "未入驻"
                10 -> "待入驻"
                20 -> "已入驻"
                45 -> "退租办理中"
                46 -> "退租审批不通过"
                50 -> "已退租"
                else -> "--"
            }
        }

    /**
     * Only codes 1 and 2 have labels; null is checked first, though the when's else branch would
     * also return "--".
     */
    val leaseTypeDesc: String
        get() {
            if (leaseType == null) {
                return "--"
            }
            return when (leaseType) {
                1 -> "普通租赁"
                2 -> "装修租赁"
                else -> "--"
            }
        }

    val rentModelTypeDesc: String
            get() {
                // There is no null check here, so both null and any code other than 1 or 2 give
                // 租金+物业; e.g. rentModelType 3 and null produce the same label.
                return when (rentModelType) {
                    1 -> "租赁"
                    2 -> "物业"
                    else -> "租金+物业"
                }
            }

}
