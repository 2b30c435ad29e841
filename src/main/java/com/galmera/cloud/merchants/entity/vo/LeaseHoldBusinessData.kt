package com.galmera.cloud.merchants.entity.vo

/**
 *   description:  租后业务VO
 */
class LeaseHoldBusinessData : BaseEntity() {

    /**
     * 能源账户余额
     */
    val accountBalance: Double? = null

    /**
     * 开户账号名称
     */
    val accountName: String? = null

    /**
     * 电表金额
     */
    val ammeterMeterAmount: Double? = null

    /**
     * 电表读数时间
     */
    val ammeterMeterDate: String? = null

    /**
     * 电表读数
     */
    val ammeterMeterReading: Double? = null

    /**
     * 开户账号
     */
    val bankAccount: String? = null

    /**
     * 退场通知表确认标志
     */
    val cancallingNoticeConfirmFlag: Int? = null

    /**
     * 退场交接完成标志
     */
    val cancellingHandFinishFlag: Int? = null

    /**
     * 欠费项
     */
    val chargeItem: String? = null

    /**
     * 咨询服务费定金
     */
    val consultEarnestPrice: Double? = null

    /**
     * 合同VO
     */
    val contract: LeaseBusinessContractAppVO? = null

    /**
     * 合同ID
     */
    val contractId: Long? = null

    /**
     * 创建时间
     */
    val createTime: Long? = null

    /**
     * 创建人 UID
     */
    val creator: String? = null

    /**
     * 创建人
     */
    val creatorName: String? = null

    /**
     * 客户ID
     */
    val customerId: Long? = null

    /**
     * 装修续租标志
     */
    val decorationRenewFlag: Int? = null

    /**
     * 定金扣款金额
     */
    val earnestDeductionAmount: Double? = null

    /**
     * 定金扣款标识
     */
    val earnestDeductionFlag: Int? = null

    /**
     * 定金退款标识
     */
    val earnestRefundFlag: Int? = null

    /**
     * 能耗合同定金
     */
    val energyConsultEarnestPrice: Double? = null

    /**
     * 能耗扣款
     */
    val energyEarnestDeductionAmount: Double? = null

    /**
     * 能耗定金抵扣标识
     */
    val energyEarnestDeductionFlag: Int? = null

    /**
     *  财务经手人
     */
    val financeOperatorName: String? = null

    /**
     * 财务经手人工号
     */
    val financeOperatorNo: String? = null

    /**
     *  财务迁移备注
     */
    val financeRemark: String? = null

    /**
     * 修改人UID
     */
    val modifier: String? = null

    /**
     * 修改时间
     */
    val modifyTime: Long? = null

    /**
     * 开户行
     */
    val openingBank: String? = null

    /**
     * 出楼类型
     */
    val outgoingType: Int? = null

    /**
     * 工作流实例id
     */
    val processInstanceId: String? = null

    /**
     * 物业合同定金
     */
    val propertyConsultEarnestPrice: Double? = null

    /**
     * 物业服务费扣款
     */
    val propertyEarnestDeductionAmount: Double? = null

    /**
     * 物业定金扣减标志
     */
    val propertyEarnestDeductionFlag: Int? = null

    /**
     *  物业经手人
     */
    val propertyOperatorName: String? = null

    /**
     * 物业经手人工号
     */
    val propertyOperatorNo: String? = null

    /**
     * 物业迁移备注
     */
    val propertyRemark: String? = null

    /**
     * 实收滞纳金
     */
    val realLateFee: Double? = null

    /**
     * 实收违约金
     */
    val realPDefaultFee: Double? = null

    /**
     * 实收物业费总额
     */
    val realPropertyFee: Double? = null

    /**
     * 实收租金总额
     */
    val realRentFee: Double? = null

    /**
     * 应收电费
     */
    val receivablePowerRateFee: Double? = null

    /**
     * 应收水费
     */
    val receivableWaterRateFee: Double? = null

    /**
     * 收款总额
     */
    val receiveAmount: Double? = null

    /**
     *  是否记录
     */
    val recordFlag: Int? = null

    /**
     * 实退金额
     */
    val refundAmount: Double? = null

    /**
     * 续租电费
     */
    val renewPowerRateFee: Double? = null

    /**
     * 续租水费
     */
    val renewWaterRateFee: Double? = null

    /**
     * 收租合同定金
     */
    val rentConsultEarnestPrice: Double? = null

    /**
     * 租金自动抵扣金额
     */
    val rentEarnestDeductionAmount: Double? = null

    /**
     * 租金现抵欠标识
     */
    val rentEarnestDeductionFlag: Int? = null

    /**
     * 现抵欠结算标志(业务员)：
     */
    val settleFlag: Int? = null

    /**
     * 补充资料标志
     */
    val supplementFlag: Int? = null

    /**
     * 合计总欠
     */
    val unpaidAmount: Double? = null

    /**
     * 违约金欠金额:
     */
    val unpaidDefaultTotal: Double? = null

    /**
     * 滞纳金欠金额:
     */
    val unpaidLateTotal: Double? = null

    /**
     * 物业费欠金额
     */
    val unpaidPropertyTotal: Double? = null

    /**
     * 租金欠金额
     */
    val unpaidRentalTotal: Double? = null

    /**
     * 水表金额
     */
    val waterMeterAmount: Double? = null

    /**
     * 水表读数时间
     */
    val waterMeterDate: String? = null

    /**
     * 水表读数
     */
    val waterMeterReading: Double? = null

    /**
     * 水电费结算标志
     */
    val waterPowerFeeSettleFlag: Int? = null

    /**
     * 更换/续租水电表标志
     */
    val watermeterRenewFlag: Int? = null

    /**
     * 余额
     */
    val surplus: Double? = 0.0

    /**
     * 垫付电费欠金额
     */
    val powerRateDebtFee: Double? = 0.0

    /**
     * 垫付水费欠金额
     */
    val waterRateDebtFee: Double? = 0.0

    /**
     * 补费金额
     */
    val supplementAmount:Double? = 0.0

    /**
     * 其他备注
     */
    val otherRemark:String? = ""

}
