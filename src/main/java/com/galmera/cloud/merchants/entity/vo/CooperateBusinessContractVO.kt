/*
 * Holds one cooperate business contract as a flat, serializable value object covering the
 * customer, the location down to the room, lease terms, rent increase settings, payee and payer
 * accounts, approval process and expiry notice data. Every property is a mutable nullable var that
 * defaults to null, so a new instance carries no data and callers fill only the fields they need.
 * No method reads or checks the fields, so keeping codes in step with their display names, or
 * related ids in step with each other, is up to whoever fills the object.
 */
package com.galmera.cloud.merchants.entity.vo

import java.io.Serializable
import java.math.BigDecimal

/**
 * Implementing Serializable lets instances go through Java serialization, but contractExt and
 * contractCost, when set, must also be serializable or writing the object fails.
 */
class CooperateBusinessContractVO: Serializable {
    /**
     * 主键
     */
    var id: Long? = null
    /**
     * 客户ID
     */
    var customerId: Long? = null
    /**
     * 客户名称
     */
    var customerName: String? = null
    /**
     * 公司ID
     */
    var companyId: Long? = null
    /**
     * 项目ID
     */
    var projectId: Long? = null
    /**
     * 项目名称
     */
    var projectName: String? = null
    /**
     * 楼栋ID
     */
    var buildingId: Long? = null
    /**
     * 楼栋名称
     */
    var buildingName: String? = null
    /**
     * 楼层ID
     */
    var floorId: Long? = null
    /**
     * 楼层编码
     */
    var floorCode: String? = null
    /**
     * 房间ID
     */
    var roomId: Long? = null
    /**
     * 房间编码
     */
    var roomCode: String? = null
    /**
     * 客户成本价格时间段
     */
    var leasePeriod:String? = null
    /**
     * 进驻ID
     */
    var enterId: Long? = null
    /**
     * 进驻状态
     */
    var enterStatus: Int? = null
    /**
     * 合同金额
     */
    var totalAmount: Double? = null
    /**
     * 创建者
     */
    var creator: String? = null
    /**
     * 创建时间
     */
    var createTime: Long? = null
    /**
     * 修改者
     */
    var modifier: String? = null
    /**
     * 修改时间
     */
    var modifyTime: Long? = null
    /**
     * 是否删除
     */
    var deleteFlag: Int? = null
    /**
     * 换房ID
     */
    var changeRoomId: Long? = null
    /**
     * 出房ID
     */
    var outgoingId: Long? = null
    /**
     * 解除合同ID
     */
    var terminationId: Long? = null

    /**
     * 负责人
     */
    var signCharger: String? = null
    /**
     * 负责人对应的编号
     */
    var signChargerNo: String? = null

    /**
     * 位置
     */
    var roomInfo: String? = null

    /**
     * 租赁区域
     */
    var leaseSpaceType: Int? = null

    /**
     * 租金类型
     */
    var rentChargeType: Int? = null

    /**
     * Display text for rentChargeType; nothing here keeps the two in step, so changing one leaves
     * the other as it was.
     */
    var rentChargeTypeName: String? = null

    /**
     * 租期
     */
    var leaseMonth: String? = null

    /**
     * 起租日
     */
    var leaseStartDate: Long? = null

    /**
     * 到期日
     */
    var leaseEndDate: Long? = null

    /**
     * 计租面积
     */
    var leaseArea: Float? = null
    /**
     * 租赁标准
     */
    var roomRentType: Int? = null

    /**
     * 收款账户
     */
    var receiveAccountName: String? = null

    /**
     * 收款银行
     */
    var receiveAccountBank: String? = null

    /**
     *收款账号
     */
    var receiveAccountNo: String? = null

    /**
     * 递增 方式 0 按金额 1按百分比 2 递减
     */
    var upDownType: Int? = null

    /**
     * 递增比例 幅度，当up_down_type为2时,该比例的单位是元,不然是百分比
     */
    var rateOfIncrease: Double? = null

    /**
     * 递增周期 ，单位月
     */
    var pieceNum: Int? = null

    /**
     * 合同ID
     */
    var orderId: Long? = null

    /**
     * 收纳余额
     */
    var receivedSurplus: BigDecimal? = null

    /**
     * 是否欠费 1是0否
     */
    var arrearageFlag: Int? = null

    /**
     * 递增标识 0 没递增 1 递增
     */
    var rentIncreaseFlag: Int? = null

    /**
     * 负责人|业务经理姓名
     */
    var signDepartment: String? = null


     /**
     * 合同扩展信息
     */
    var contractExt:CooperateBusinessContractExt? = null

    /**
     * Cost details of the contract, which stay null unless the caller attaches them, just like
     * contractExt above.
     */
    var contractCost:CooperateBusinessContractCost? = null
    /**
     *  '合同编号',
     *  '合同类型 0租赁合同 1补充合同 2续租合同',
     *  '合同名称',
     *  '补充协议',
     *  '附件',
     *  '签订日期',
     *  '合同评审状态 0：处理中；1：生效',
     *  '租金模式 1普通申请 2异常申请 4价格波动 8价格专供模式',
     *  '创建人姓名',
     *  '创建人NO',
     *  '审批流程id',
     */
    var contractNo: String? = null
    var contractType: Int? = null
    var contractName: String? = null
    var supplementalAgreement: String? = null
    var contractAccessory: String? = null
    var signDate: Long? = null
    var status: Int? = null
    var rentModelType: Int? = null
    var creatorName: String? = null
    var processorNo: String? = null
    var processorName: String? = null
    var processInstanceId: String? = null
    var orderNo: String? = null

    /**
     * leftDays and floorNum are stored exactly as given; no code here works them out from
     * leaseEndDate or floorCode.
     */
    var leftDays: Int? = null
    var floorNum: Int? = null

    /**
     * Display text for contractType, which is likewise never synced with its code.
     */
    var contractTypeName:String? = null

    var payAccountNo: String? = null
    var payName: String? = null
    var payBank: String? = null
    var taxPayerIdentity: String? = null
    var payPeriodType: Int? = null
    var payPeroidNum: Int? = null
    var earnestPayChannel: String? = null

    /**
     * These totals are Double while receivedSurplus is BigDecimal, so any sum that mixes them
     * needs an explicit conversion in Kotlin.
     */
    var lateFeeTotalAmount:Double?=null
    var pressTotalAmount:Double?=null
    var     payerAccountNo:String? = null
    var payerAccountBank:String? = null
    var payerMobile:String? = null
    var payerAddress:String? = null

    /**
     * The notice count and notice time are stored independently; nothing here ties
     * expireNoticeTime to leaseEndDate.
     */
    var expireNoticeNum:Int? = null
    var expireNoticeTime:Long? = null
    var enterDate:Long? = null
    var leaseType: Int? = null
    var keyTransferDate : Long? = null
    var projectStageName :String? = null
}
