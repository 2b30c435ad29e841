package com.galmera.cloud.merchants.entity.vo

/**
 * <p>
 * 合作商户合同费用表
 * </p>
 *
 */
class CooperateBusinessContractCost : BaseEntity() {

    /**
     * 合同id
     */
    var contractId: kotlin.Long? = null

    /**
     * 租赁总面积
     */
    var totalAreaRentTotal: kotlin.Double? = null

    /**
     * 合同总价
     */
    var totalAmount: kotlin.Double? = null

    /**
     * 租金单价
     */
    var rentUnitPrice: kotlin.Double? = null

    /**
     * 租金总价
     */
    var rentTotalPrice: kotlin.Double? = null

    /**
     * 租金免租期
     */
    var rentFreeDays: kotlin.Int? = null

    /**
     * 租金有效期单价
     */
    var rentEffectivePrice: kotlin.Double? = null

    /**
     * 租金分摊
     */
    var propertyFreeCost: kotlin.Double? = null

    /**
     * 租金滞纳金率
     */
    var rentLateFeeRate: kotlin.Double? = null

    /**
     * 租金优惠/减免说明
     */
    var rentReduction: kotlin.Double? = null

    /**
     * 物业费标准单价
     */
    var propertyUnitPrice: kotlin.Double? = null

    /**
     * 物业费总计
     */
    var propertyTotalPrice: kotlin.Double? = null

    /**
     * 物业费有效期单价
     */
    var propertyEffectivePrice: kotlin.Double? = null

    /**
     * 物业费滞纳金率
     */
    var propertyLateFeeRate: kotlin.Double? = null

    /**
     * 物业费优惠/减免说明
     */
    var propertyFeeReduction: kotlin.Double? = null

    /**
     * 租金及履约保证金首次支付率
     */
    var receivablePerformanceBond: kotlin.Double? = null

    /**
     * 优惠总费用
     */
    var preferentialTotalFee: kotlin.Double? = 0.0

    /**
     * 合同控制单价（测算）
     */
    var contractPrice: kotlin.Double? = null

    /**
     * 合同约束单价（无优惠）
     */
    var contractStandardPrice: kotlin.Double? = null

    /**
     * 租金控制单价（测算）
     */
    var lowestPrice: kotlin.Double? = null

    /**
     * 决策租金单价
     */
    var effectiveUnitPrice: kotlin.Double? = null

    /**
     * 用户输入物业费
     */
    var normalPropertyLowestPrice: kotlin.Double? = null

    /**
     * 用户输入租金
     */
    var normalRentLowestPrice: kotlin.Double? = null

    /**
     * 用户输入物业单价
     */
    var normalPropertyUnitPrice: kotlin.Double? = null

    /**
     * 用户输入租金单价
     */
    var normalRentUnitPrice: kotlin.Double? = null

    /**
     * 基础消耗-计算方式
     */
    var calculationMethod: kotlin.Int? = null

    /**
     * 满免期租金
     */
    var freeRentPrice: kotlin.Double? = null

    /**
     * 停车位数
     */
    var numberOfParkingSpaces: kotlin.Int? = null

    /**
     * 空调延时费
     */
    var airConditionerDelayFee: kotlin.Double? = null

    /**
     * 精装修增加费用
     */
    var decorationRenewFee: kotlin.Double? = null

    /**
     * 免费期精装修费用
     */
    var freeRefinedDecorationFee: kotlin.Double? = null

    /**
     * 满免期开始时间
     */
    var freeRentStartDate: kotlin.Long? = null

    /**
     * 满免期结束时间
     */
    var freeRentEndDate: kotlin.Long? = null

    /**
     * 水电分摊减免
     */
    var waterElectricityReduction: kotlin.Double? = null

    /**
     * 水电减免说明
     */
    var differenceArea: kotlin.String? = null

    /**
     * 定金时租金总金额
     */
    var earnestTotalPrice: kotlin.Double? = null

    /**
     * 定金时保证支付几个月的租金
     */
    var earnestRentPeriod: kotlin.Int? = null

    /**
     * 咨询定金时租金
     */
    var consultEarnestPrice: kotlin.Double? = null

    /**
     * 定金时租金明细
     */
    var consultEarnestPriceItem: kotlin.String? = null

    /**
     * 首付款时间
     */
    var firstPaymentDate: kotlin.Long? = null

    /**
     * 已收履约保证金
     */
    var receivedPerformanceBond: kotlin.Double? = null

    /**
     * 是否生成履约保证金费用项(0: 未生成,1:已生成)
     */
    var generateReceivableFlag: kotlin.Int? = null

    /**
     * 租金付款日距离提前开票日天数
     */
    var preInvoiceDays: kotlin.Int? = null

    /**
     * 物业费付款日
     */
    var paymentDateNum: kotlin.Int? = null

    /**
     * 应付信息
     */
    var paymentDeadline: kotlin.Int? = null

    /**
     * 租赁计税方式
     */
    var taxRateId: kotlin.Long? = null

    /**
     * 创建人名称
     */
    var creatorName: kotlin.String? = null

    /**
     * 创建时间
     */
    var createTime: kotlin.Long? = null

    /**
     * 创建人
     */
    var creator: kotlin.String? = null

    /**
     * 修改时间
     */
    var modifyTime: kotlin.Long? = null

    /**
     * 修改人
     */
    var modifier: kotlin.String? = null

}
