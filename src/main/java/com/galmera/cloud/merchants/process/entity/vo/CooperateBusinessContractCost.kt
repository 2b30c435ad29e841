/*
 * Mutable record of a contract's cost terms. Dates such as the rent start and the free-rent start
 * and end are held as Long values. Prices, fees, rates and most areas are Double, and counts, day
 * numbers and coded options such as the cut-off type (1 normal, 2 special) are Int. Every property
 * is a public nullable var, so null marks a value not yet set. All of them start as null except
 * preferentialTotalFee, which starts at 0.0, so a fresh instance reports a zero discount total
 * rather than an unknown one. differenceArea is the one area kept as a String, so callers must
 * parse it before doing arithmetic with it.
 */
package com.galmera.cloud.merchants.process.entity.vo

@Deprecated("无引用")
class CooperateBusinessContractCost : BaseEntity() {
    /**
     * 合同ID
     */
    var contractId: Long? = null

    /**
     * 起租日期
     */
    var firstPaymentDate: Long? = null

    /**
     * 账单生成日
     */
    var paymentDateNum: Int? = null

    /**
     * 计费方式
     */
    var calculationMethod: Int? = null

    /**
     * 截租类型 1 正常 2特殊
     */
    var generateReceivableFlag: Int? = null

    /**
     * 提前开票天数
     */
    var preInvoiceDays: Int? = null

    /**
     * 租金免租天数
     */
    var rentFreeDays: Int? = null

    /**
     * 综合单价常态
     */
    var normalRentUnitPrice: Double? = null

    /**
     * 综合单价最低
     */
    var normalRentLowestPrice: Double? = null

    /**
     * 租金合同约定单价/㎡
     */
    var contractStandardPrice: Double? = null

    /**
     * 合同最低标准单价(折后)
     */
    var lowestPrice: Double? = null

    /**
     * 租金实际成交单价/㎡
     */
    var contractPrice: Double? = null

    /**
     * 租金生效单价/㎡
     */
    var rentUnitPrice: Double? = null

    /**
     * 生效差异面积/㎡
     */
    var differenceArea: String? = null

    /**
     * 物业费基准费用
     */
    var normalPropertyLowestPrice: Double? = null

    /**
     * 综合单价常态
     */
    var normalPropertyUnitPrice: Double? = null

    /**
     * 车位数量
     */
    var numberOfParkingSpaces: Int? = null

    /**
     * 装修折标费免
     */
    var freeRefinedDecorationFee: Double? = null

    /**
     * 装修折标费应
     */
    var decorationRenewFee: Double? = null

    /**
     * 保证金应总缴金额
     */
    var earnestTotalPrice: Double? = null

    /**
     * 保证金应免租期缴纳
     */
    var earnestRentPeriod: Int? = null

    /**
     * 租赁折标面积
     */
    var totalAreaRentTotal: Double? = null

    /**
     * 免租期租金单价
     */
    var freeRentPrice: Double? = null

    /**
     * 保证金金额
     */
    var consultEarnestPrice: Double? = null

    /**
     * 业态ID
     */
    var consultEarnestPriceItem: String? = null

    /**
     * 首次缴费期限
     */
    var paymentDeadline: Int? = null

    /**
     * 免租开始时间
     */
    var freeRentStartDate: Long? = null

    /**
     * 免租结束时间
     */
    var freeRentEndDate: Long? = null

    /**
     * 租赁费总价
     */
    var rentTotalPrice: Double? = null

    /**
     * 物业费总价
     */
    var propertyTotalPrice: Double? = null

    /**
     * 保证金应应收总价
     */
    var totalAmount: Double? = null

    /**
     * 费用税率ID
     */
    var taxRateId: Long? = null

    /**
     * 滞纳金比例
     */
    var rentLateFeeRate: Double? = null

    /**
     * 租金页规定：空调延时费说明
     */
    var airConditionerDelayFee: Double? = null

    /**
     * 滞纳金比例
     */
    var propertyLateFeeRate: Double? = null

    /**
     * 物业费免
     */
    var propertyFeeReduction: Double? = null

    /**
     * 物业杂费免
     */
    var propertyFreeCost: Double? = null

    /**
     * 水电费免租
     */
    var waterElectricityReduction: Double? = null

    /**
     * 租赁费免
     */
    var rentReduction: Double? = null

    /**
     * 创建人id
     */
    var creator: String? = null

    /**
     * 创建人名字
     */
    var creatorName: String? = null

    /**
     * 创建时间
     */
    var createTime: Long? = null

    /**
     * 修改人id
     */
    var modifier: String? = null

    /**
     * 修改时间
     */
    var modifyTime: Long? = null

    /**
     * 已缴履约保证金
     */
    var receivedPerformanceBond: Double? = null

    /**
     * 生效单价
     */
    var effectiveUnitPrice: Double? = null

    /**
     * 租金生效总价
     */
    var rentEffectivePrice: Double? = null

    /**
     * 物业费生效总价
     */
    var propertyEffectivePrice: Double? = null

    /**
     * 应收履约保证金
     */
    var receivablePerformanceBond: Double? = null

    /**
     * 优惠总费用
     */
    var preferentialTotalFee: Double? = 0.0
}
