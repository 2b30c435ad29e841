/*
 * Holds one lead record of the intention stage as a mutable, Serializable set of properties with
 * defaults, so it can be filled field by field and passed around as one object.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 意向阶段
 */
class IntentionClueBean:Serializable {
    // 客户编号
    var customerNo: String? = null

    // 线索ID
    var cueId: String? = null
    /**
     * Defaults to -1 rather than 0, unlike the other numeric fields, so an id that was never set
     * differs from a real zero.
     */
    var id=-1

    // 创建
    var creator: String? = null

    // 创建时间
    var createTime: String? = null

    // 创建人
    var creatorName: String? = null

    // 描述
    var description: String? = null

    // 跟进记录
    var followUpRecord: String? = null

    // 删除标记
    var deleteFlag = 0

    // 修改人
    var modifier: String? = null

    // 最新更新时间
    var modifyTime: String? = null
    /**
     * Non-null and starts as an empty string, unlike the other text fields, which start as null,
     * so it can be read without a null check.
     */
    var name=""

    // 排序编号
    var sortNum = 0

    // 状态
    var status = 0

    // 公司ID
    var companyId = 0

    // 分配状态
    var allotStatus = 0

    // 分配时间
    var executeTime: String? = null

    // 取消时间
    var cancelTime: String? = null

    // 取消原因
    var reason: String? = null

    // 到期天数
    var leftDays: String? = null

    // 跟进类型
    var followUpType: String? = null

    // 最近跟进时间
    var actualFollowUpTime: String? = null

    // 未跟进天数
    var toFollowUpDays: String? = null

    // 员工编号
    var managerNo: String? = null

    // 渠道
    var channel: String? = null

    // 渠道ID
    var channelId = 0

    // 客户等级
    var customerLevel = 0

    // 客户等级描述
    var customerLevelDesc: String? = null

    // 联系人
    var contactList: String? = null

    // 头像地址
    var avatarUrl: String? = null

    // 项目ID
    var projectId = 0

    // 来源渠道
    var sourceChannel: String? = null

    // 来源id
    var sourceChannelId = 0

    // 意向阶段ID
    var intentionalPhaseId = 0

    // 意向阶段名称
    var intentionalPhaseName: String? = null

    // 最后提层日期
    var lastAdvancedTime = 0

    // 关闭创建人
    var closeCreator: String? = null

    // 关闭时间
    var closeDate: String? = null

    // 拜访次数
    var visitTimes: String? = null

    // 是否隐藏
    var isHide = 0

    /**
     * The fields from here down to serviceArea and beyond carry no comments of their own; every
     * text field among them starts as null and must be null-checked before use.
     */
    var address: String? = null
    var listType: String? = null
    var leaseSaleType: String? = null
    var listArea: String? = null
    var serviceArea: String? = null
    var serviceAreaDescription: String? = null
    var demandType: String? = null
    var demandList: String? = null
    var mainContact: String? = null
    var country: String? = null
    var province: String? = null
    var city: String? = null
    var otherAddress: String? = null
    var otherDescription: String? = null
    var localBusiness: String? = null
    var maketStandingType: String? = null
    var enterpriseStageType: String? = null
    /**
     * Only this industry type has a matching description field below; industryType2 to
     * industryType4 have none in this class.
     */
    var industryType1: String? = null
    var industryType1Desc: String? = null
    var industryType2: String? = null
    var localNature: String? = null
    var employeeNum: String? = null
    var typicalCustomerType: String? = null
    var websiteUrl: String? = null
    var industryClassification: String? = null
    var enterStatus: String? = null
    var companyType: String? = null
    var companyLevel: String? = null
    var industryType3: String? = null
    var industryType4: String? = null
    var strategicEmerging: String? = null
    /**
     * These two are the only non-text fields in the block and both start at 0; one uses an
     * inferred Int type and the other an explicit one, with the same result.
     */
    var strategicPartners = 0
    var industryLeaderFlag: Int = 0
}
