/*
 * Holds one standard-price record for a room: building, floor, room code, creator and modifier,
 * effective date, rent and property prices, status and valuation mode, on top of what BaseEntity
 * supplies.
 */
package com.galmera.cloud.merchants.process.entity.bean

import com.galmera.cloud.merchants.process.entity.vo.BaseEntity

/**
 * Every field is nullable but starts non-null (strings empty, numbers zero), so an unset record
 * reads as defaults; note createTime and effectiveDate are Long while modifyTime is a String.
 */
class IndusStandardRawData : BaseEntity() {

    /** 楼栋ID */
    var buildingId: String? = ""

    /** 楼栋名称 */
    var buildingName: String? = ""

    /** 楼层 */
    var floorNum: String? = ""

    /** 房间编号 */
    var roomCode: String? = ""

    /** 创建时间 */
    var createTime: Long? = 0

    /** 创建人 */
    var creator: String? = ""

    /** 创建人名称 */
    var creatorName: String? = ""

    /** 生效日期 */
    var effectiveDate: Long? = 0

    /** 最低物业价格 */
    var lowestPropertyPrice: Double? = 0.0

    /** 最低租赁价格每月 */
    var lowestRentPricePerMonth: Double? = 0.0

    /** 修改人 */
    var modifier: String? = ""

    /** 修改时间 */
    var modifyTime: String? = ""

    /** 流程ID */
    var processId: String? = ""

    /** 物业价格每月 */
    var propertyPricePerMonth: Double? = 0.0

    /** 租赁价格每月 */
    var rentPricePerMonth: Double? = 0.0

    /** 状态，默认 -1 */
    var status: Int? = -1

    /** 项目ID */
    var subProjectId: String? = ""

    /** 项目名称 */
    var subProjectName: String? = ""

    /** 评估方式 */
    var valuationMode: Int? = 0
}
