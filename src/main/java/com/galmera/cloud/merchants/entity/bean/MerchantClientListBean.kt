/*
 * Holds one customer row of a merchant's client list as a mutable, Java-serializable bean: counts,
 * owner and contact names, raw timestamps beside separate display strings, and an optional
 * appointment list.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 客户
 */
class MerchantClientListBean : Serializable {
    var contactCount: Int = 0 //联系人数量
    var overdueTaskCount: Int = 0 //逾期未完成任务数
    /**
     * Defaults to -1 rather than 0 until a value is assigned, as followUpTaskId does.
     */
    var id: Int = -1
    var name: String? = "" //客户名称
    var mobile: String? = ""
    var processorName: String? = "" //负责人
    var orderCount: Int? = 0 //订单数量
    var contactName: String? = "" //联系人
    var taskCount: Int? = 0 //任务数
    var demandCount: Int? = 0 //需求数量
    /**
     * The raw Long and createTimeShow are separate fields; nothing here derives one from the
     * other.
     */
    var createTime: Long? = 0
    var sourceChannel: String? = ""
    var intentionalPhaseId: String? = null
    var demandType: String? = ""
    var closeManagerName: String? = null
    var customerLevelDesc: String? = null
    /**
     * Non-null with an empty-string default, unlike most text fields here; managerNo works the
     * same way.
     */
    var customerTerritorial: String = ""
    var pendingStagesId: String? = null
    var industryClassification: String? = ""
    var companyPhone: String? = ""
    var registeredAddress: String? = null //注册地址
    var avatarUrl: String? = ""
    var cancelTime: String? = ""
    var cancelTimeShow: String? = ""
    var createTimeShow: String? = ""
    var contractCount: Int? = 0 //合同数
    var closeDate: String? = null
    var intentionalPhaseName: String? = "" //意向阶段
    var lastFollowUpTime: Long = 0
    var lastFollowUpTimeShow: String? = ""
    var modifyTime: String? = ""
    var modifyTimeShow: String? = ""
    var unFollowDays: Int? = 0
    /**
     * The sale and rent counts are nullable strings, not numbers.
     */
    var contractSaleCount: String? = null
    var contractRentCount: String? = null
    var orderSaleCount: String? = null
    var orderRentCount: String? = null
    var demandSaleCount: String? = null
    var demandRentCount: String? = null
    var changeCount: String? = null
    /**
     * Serializing this bean with a non-null list needs AppointCluesBean to be serializable too;
     * hasAppointment is set on its own and is not kept in step with this list.
     */
    var appointmentList: List<AppointCluesBean>? = null //预约信息
    var hasAppointment: Boolean = false
    var abnormalType: Int? = null
    var isImproved: Int? = null
    var followUpTaskId: Int = -1
    var managerNo: String = "" //客户经理编号

}
