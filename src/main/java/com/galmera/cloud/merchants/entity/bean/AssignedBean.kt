/*
 * Holds one customer row from an assigned-customers query, extending SearchBaseBean with follow-up
 * times, task, contract and demand counts, owner and level fields. Nearly all members are plain
 * mutable properties with defaults; the two at the end compute their reads from other fields.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchBaseBean

/**
 * 已分配查询返回实体
 */
class AssignedBean : SearchBaseBean() {
    //下次联系时间
    var followTime: String? = ""

    //提醒时间
    var warningTime: String? = ""

    //管家
    var managerNo: String = ""

    //任务统计
    var taskCount: Int = 0

    //逾期任务
    var overdueTaskCount: Int = 0

    //合同统计
    var contractCount: Int = 0

    //预约量
    var orderCount: Int = 0

    //联系量
    var contactCount: Int = 0

    //需求量
    var demandCount: Int = 0

    //需求类型
    var demandType: String? = ""

    //需求描述
    var visitorDemand: String? = ""

    //报备过期
    var overdueFlag:String?="2" //1是过期,2是没过期

    //取消跟进时间
    var cancelTime: Long? = 0

    //客户等级:字典项
    var customerParameterId: String? = null

    //客户等级:字典项名称
    var customerParameterName: String? = null

    //创建时间
    var createTime: Long? = 0

    //获客渠道
    var sourceChannel: String = ""

    //客户等级显示
    var customerLevel: String? = null

    //客户领域
    var customerTerritorial: String = ""

    //客户所属行业描述
    var industryClassificationDesc: String? = null

    //意向阶段
    var intentionalPhaseName: String? = ""

    //最后跟进时间
    var lastFollowUpTime: String? = ""

    //负责人名字
    var processorName: String = ""

    //到访时间
    var visitTime: String? = null

    //联系人名字
    var contactName: String? = ""

    //客户电话
    var mobile: String? = ""

    //客户名字
    var name: String? = ""

    //客户ID
    var customerId: String = ""

    var id: String = ""

    //跟进时间
    var followUpTimeStr: String? = null

    //创建时间
    var strCreateTime: String = ""

    //分配时间
    var strAllotTime: String? = ""

    var overdueDesc: String? = null

    var allotStatus = 0

    var visitingPeriod: String? = null

    /**
     * Reads return customerLevel when it is non-null and otherwise the empty backing value, so a
     * null customerLevel reads as "".
     */
    val customerLevelDesc: String = ""
        get() = customerLevel ?: field

    /**
     * Reads prefer industryClassificationDesc; a value assigned here is returned only while
     * industryClassificationDesc is null, e.g. desc "Retail" hides an assigned "Food".
     */
    var industryClassification: String? = ""
        get() = industryClassificationDesc ?: field
}
