/*
 * Carries the data of a lease termination settlement as nullable properties: electricity and water
 * meter readings and amounts, deposits split into rent, property fee and energy parts with their
 * deduction flags, arrears totals, power and water capacity and renaming fees, payee account,
 * operators, remarks and a nested contract. Every var has a private setter and nothing in the
 * class assigns one, so from Kotlin code they read null unless filled reflectively. The five val
 * fields instead hold fixed 0.0 or empty-string values. Status fields are Int codes whose meanings
 * sit in the field comments.
 */
package com.galmera.cloud.merchants.process.entity.vo

/**
 * 租赁合同结约相关VO实体类
 */
@Deprecated("无引用")
class LeaseHoldBusinessData : BaseEntity() {

    /**
     * 电费充值本期金额
     */
    var ammeterMeterAmount: Double? = null
        /**
         * Only code inside this class may use this setter, and none does, so reading the field
         * yields null unless it is set by reflection.
         */
        private set

    /**
     * 电表计日期
     */
    var ammeterMeterDate: String? = null
        private set

    /**
     * 电表计读数本期
     */
    var ammeterMeterReading: Double? = null
        private set

    /**
     * 账户余额
     */
    var accountBalance: Double? = null
        private set

    /**
     * 户名
     */
    var accountName: String? = null
        private set

    /**
     * 银行账号
     */
    var bankAccount: String? = null
        private set

    /**
     * 公示确认处理 (0:待处理 1:未超过公示天数 2:已解约结束  3:拒绝 4:确认)
     */
    var cancallingNoticeConfirmFlag: Int? = null
        private set

    /**
     * 退租确认单 是否已手写完结(0:待处理 1:已手写完结 2:公示未处理,公示处理接口传此值 3: 公示拒绝,用于业务表单 4:公示通过,用于业务表单)
     */
    var cancellingHandFinishFlag: Int? = null
        private set

    /**
     * 计费项目，计费项名称
     */
    var chargeItem: String? = null
        private set

    /**
     * 计算租金时 收取的定金
     */
    var rentConsultEarnestPrice: Double? = null
        private set

    /**
     * 计算租金时 退还或扣划的定金
     */
    var rentEarnestDeductionAmount: Double? = null
        private set

    /**
     * 租金定金是否(0:否; 1:是)已扣 1:扣划 2:退款
     */
    var rentEarnestDeductionFlag: Int? = null
        private set

    /**
     * 计算物管费时 收取的定金
     */
    var propertyConsultEarnestPrice: Double? = null
        private set

    /**
     * 计算物管费时 退还或扣划的定金
     */
    var propertyEarnestDeductionAmount: Double? = null
        private set

    /**
     * 物管费 定金是否(0:否; 1:是)已扣  1:扣划 2:退款
     */
    var propertyEarnestDeductionFlag: Int? = null
        private set

    /**
     * 合同Id
     */
    var contractId: Long? = null
        private set

    /**
     * 记录标识 - 0:非记录; 1:记录
     */
    var recordFlag: Int? = null
        private set

    /**
     * 装修保证金是否续约
     */
    var decorationRenewFlag: Int? = null
        private set

    /**
     * 定金是否 已扣除 1:扣划
     */
    var earnestDeductionFlag: Int? = null
        private set

    /**
     * 定金是否 已退款 2:退款
     */
    var earnestRefundFlag: Int? = null
        private set

    /**
     * 收取的定金
     */
    var consultEarnestPrice: Double? = null
        private set

    /**
     * 退还或扣划的定金
     */
    var earnestDeductionAmount: Double? = null
        private set

    /**
     * 客户ID
     */
    var customerId: Long? = null
        private set

    /**
     * Nullable with no default, so code that adds fee amounts must handle null; unlike the val fee
     * fields further down, it does not start at 0.0.
     */
    var realPDefaultFee: Double? = null
        private set

    /**
     * 计算能源费时 收取的定金
     */
    var energyConsultEarnestPrice: Double? = null
        private set

    /**
     * 计算能源费时 退还或扣划的定金
     */
    var energyEarnestDeductionAmount: Double? = null
        private set

    /**
     * 能源费定金是否(0:否; 1:是)已扣 1:扣划 2:退款
     */
    var energyEarnestDeductionFlag: Int? = null
        private set

    /**
     * Finance-side operator name, number and remark; the three property-prefixed operator fields
     * below form the matching set for the property side.
     */
    var financeOperatorName: String? = null
        private set

    var financeOperatorNo: String? = null
        private set

    var financeRemark: String? = null
        private set

    var propertyOperatorName: String? = null
        private set

    var propertyOperatorNo: String? = null
        private set

    var propertyRemark: String? = null
        private set

    /**
     * 流转实例ID
     */
    var processInstanceId: String? = null
        private set

    /**
     * 是否需要补交  专用 1:是  0:否
     */
    var supplementFlag: Int? = null
        private set

    /**
     * // 是否已结清租金物管费 1:结清
     */
    var settleFlag: Int? = null
        private set

    /**
     * 退款金额
     */
    var refundAmount: Double? = null
        private set

    /**
     * 是否 仅结清电水费 0：否 1：是  用于退租&补充合同删选资源，无传值原业务
     */
    var waterPowerFeeSettleFlag: Int? = null
        private set

    /**
     * 是否前台续约标识 0-否，1-是
     */
    var watermeterRenewFlag: Int? = null
        private set

    /**
     * 收款总金额
     */
    var receiveAmount: Double? = null
        private set

    /**
     * 欠费-租金
     */
    var unpaidRentalTotal: Double? = null
        private set

    /**
     * 欠费-滞纳金
     */
    var unpaidLateTotal: Double? = null
        private set

    /**
     * 欠费-物管费
     */
    var unpaidPropertyTotal: Double? = null
        private set

    /**
     * Sits with the unpaid rent, late fee and property fee totals; unpaidAmount further down is a
     * separate field, and nothing here computes it from these totals.
     */
    var unpaidDefaultTotal: Double? = null
        private set

    /**
     * 创建时间
     */
    var createTime: Long? = null
        private set

    /**
     * 创建人
     */
    var creator: String? = null
        private set

    /**
     * 创建人（姓名）
     */
    var creatorName: String? = null
        private set

    /**
     * Water counterparts of the ammeter date, reading and amount at the top; like
     * ammeterMeterDate, the date is kept as a String and is not parsed here.
     */
    var waterMeterDate: String? = null
        private set

    var waterMeterReading: Double? = null
        private set

    var waterMeterAmount: Double? = null
        private set

    /**
     * 合同信息
     */
    var contract: com.galmera.cloud.merchants.process.entity.vo.LeaseBusinessContractAppVO? = null
        /**
         * Nested contract object that may be null, so check it before reading its fields.
         */
        private set

    /**
     * 出入账方式（0-入账，1-出账）
     */
    var outgoingType: Int? = null
        private set

    /**
     * 应收电力增容费
     */
    var receivablePowerRateFee: Double? = null
        private set

    /**
     * 应收电力变更费（电力更名费）
     */
    var renewPowerRateFee: Double? = null
        private set

    /**
     * 应收供水增容费
     */
    var receivableWaterRateFee: Double? = null
        private set

    /**
     * 应收水力变更费（水力更名费）
     */
    var renewWaterRateFee: Double? = null
        private set

    /**
     * This field and the three fee fields after it are val fields initialised to 0.0, so from
     * Kotlin code they always read 0.0 even though typed nullable.
     */
    val surplus: Double? = 0.0

    /**
     * 欠电力增容费
     */
    val powerRateDebtFee: Double? = 0.0

    /**
     * 欠水力增容费
     */
    val waterRateDebtFee: Double? = 0.0

    /**
     * 收取补充费用
     */
    val supplementAmount: Double? = 0.0

    /**
     * Read-only and initialised to an empty string, so unlike the var fields it never reads null.
     */
    val otherRemark: String? = ""

    var modifyTime: Long? = null
        private set

    var modifier: String? = null
        private set

    var unpaidAmount: Double? = null
        private set

    /**
     * 实要收租金
     */
    var realRentFee: Double? = null
        private set

    var realLateFee: Double? = null
        private set

    var realPropertyFee: Double? = null
        private set

    /**
     * 收款银行
     */
    var openingBank: String? = null
        /**
         * Together with accountName and bankAccount near the top, gives the payee's bank details.
         */
        private set
}
