/*
 * Holds the basic details of a leasing solution for a detail screen. It carries nullable fields
 * for the company, manager, lease dates, area or workstation pricing and the contract total.
 * getPayPeriodDesc turns the payPeriodType code into display text.
 */
package com.galmera.cloud.merchants.merchant.module.solution.bean

import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean

/**
 * 方案信息基础信息
 *
 */
class SolutionBasicInfo : IDetailInfoResultBean {
    var id: Int? = null  //方案主键id
    var companyId: Long? = null  //	签约公司id
    var companyName: String? = null  //	签约公司名称
    /**
     * Unlike most fields, manager and manageNo default to an empty string rather than null, and
     * solutionName is not nullable at all.
     */
    var manager: String? = "" //	客户经理
    var manageNo: String? = "" //	客户经理工号
    var projectId: Int? = null  //	项目/场站主键id
    var customerId: Long? = null  //商家id
    var businessType: Int? = null  //业务类型（1：新租，2：续租）
    var businessId: Int? = null  //	对应新租/续租的id
    var leaseStartDate: String? = null  //	租赁开始日期
    var leaseEndDate: String? = null  //	租赁结束日期
    var leaseType: Int? = null  //租赁类型
    var leasePeriod: Int? = null  //帐期期限（以月为单位）
    var leasePeriodShow: String? = null  //租赁期限文案 期限开始时间 - 期限结束时间
    var payPeriodType: Int? = null //	帐期类型（1：月制，2：双月制，3：季制，6：半年制，12：年制，24：一次性）
    var leaseArea: Double? = null  //	预估租赁总面积
    var leaseCalcuType: Int? = null  //	租赁计算维度(1:租赁面积,2:工位数)
    var positionNumber: Int? = null  //	预估工位数（单位个）
    var positionPrice: Double? = null  //	预估工位单价
    var contractTotalPrice: Double? = null  //	合同周期总租金
    var orderRemark: String? = null  //	备注说明
    var solutionName: String = ""
    var description: String? = null //备注
    var createTime: String? = null //创建时间
    var modifyTime: String? = null //更新时间
    var status: Int? = null


    //帐期类型对应的显示文案
    fun getPayPeriodDesc() = when (this.payPeriodType) {
        // Follows the codes listed on payPeriodType: for example, 3 gives 按季度支付, while null or any
        // code outside 1, 2, 3, 6, 12 and 24 falls through to --.
        1 -> "按月支付"
        2 -> "按两月支付"
        3 -> "按季度支付"
        6 -> "每半年支付"
        12 -> "年付"
        24 -> "一次性付清"
        else -> "--"
    }

}
