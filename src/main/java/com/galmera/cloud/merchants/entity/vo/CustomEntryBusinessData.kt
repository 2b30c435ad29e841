package com.galmera.cloud.merchants.entity.vo

import java.io.Serializable

/**
 * description:  客户入驻业务数据VO
 */
class CustomEntryBusinessData : Serializable {
    /**
     * 主键ID
     */
    val id: Long? = null

    /**
     * 委托公司ID
     */
    val companyId: Long? = null

    /**
     * 项目ID
     */
    val projectId: Long? = null

    /**
     * 所属合同ID
     */
    val contractId: Long? = null

    /**
     * 合同编号
     */
    val contractNo: String? = null

    /**
     * 合同名称
     */
    val contractName: String? = null

    /**
     * 流程实例ID
     */
    val processInstanceId: String? = null

    /**
     * 客户ID
     */
    val customerId: Long? = null

    /**
     * 客户名称
     */
    val customerName: String? = null

    /**
     * 入驻签署日期
     */
    val enterDate: Long? = null

    /**
     * 财务确认标志
     */
    val financeConfirmFlag: Int? = null

    /**
     * 款项到账日期
     */
    val feeArrivalDate: Long? = null

    /**
     * 款项接收人
     */
    val feeReceiverName: String? = null

    /**
     * 款项支付方式
     */
    val feePayType: String? = null

    /**
     * 实收定金
     */
    val earnestAmount: Double? = null

    /**
     * 实收物业费
     */
    val receivedPropertyFee: Double? = null

    /**
     * 实收租金
     */
    val receivedRent: Double? = null

    /**
     * 纸质合同签署标志
     */
    val paperContractSignFlag: Int? = null

    /**
     * 装表标志
     */
    val markMeterFlag: Int? = null

    /**
     * 水电费手抄标志
     */
    val handKeyFlag: Int? = null

    /**
     * 纸质资料齐全标志
     */
    val paperDataFlag: Int? = null

    /**
     * 法定代表人身份证附件
     */
    val legalIdentityAccessory: String? = null

    /**
     * 营业执照附件
     */
    val businessLicenceAccessory: String? = null

    /**
     * 入驻盖章附件
     */
    val enterSignAccessory: String? = null

    /**
     * 订金收费账单附件
     */
    val earnestFeeBillAccessory: String? = null

    /**
     * 首期物业费账单附件
     */
    val firstPropertyFeeBillAccessory: String? = null

    /**
     * 账单期数
     */
    val periodNumber: Int? = null

    /**
     * 账单周期-起始时间
     */
    val billStartDate: Long? = null

    /**
     * 账单周期-结束时间
     */
    val billEndDate: Long? = null

    /**
     * 定金应收金额
     */
    val receivableEarnest: Double? = null

    /**
     * 租金应收金额
     */
    val receivableRent: Double? = null

    /**
     * 物业费应收金额
     */
    val receivablePropertyFee: Double? = null

    /**
     * 定金/第一期租金/物业费应收总额
     */
    val receivableTotalAmount: Double? = null

    /**
     * 定金/第一期租金/物业费实收总额
     */
    val receivedTotalAmount: Double? = null

    /**
     * 结算状态
     */
    val settleStatus: Int? = null

    /**
     * 结算时间
     */
    val receiveDate: Long? = null

    /**
     * 创建人
     */
    val creatorName: String? = null

    /**
     * 创建时间
     */
    val createTime: Long? = null

    /**
     * 创建人UID
     */
    val creator: String? = null

    /**
     * 修改人
     */
    val modifier: String? = null

    /**
     * 修改时间
     */
    val modifyTime: Long? = null

    /**
     * 是否开出名下客户应收的发票
     */
    val receivableInvoiceFlag: Int? = null

    /**
     * 业委合同对象VO
     */
    val contract: CooperateBusinessContractVO? = null

}
