/*
 * Holds one room's state on one side of a change, built on BaseEntity. Every field allows null but
 * starts at 0, 0.0 or an empty string, so unset fields read as zero or empty. Each coded field
 * pairs with a display name, such as useType with useTypeName.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.vo.BaseEntity

/**
 *  变更前后的房源实体
 */
class HouseEditInfoVO : BaseEntity() {

    var changeId: String? = ""
    var roomCode: String? = ""
    var leaseArea: Double? = 0.0
    var realArea: Double? = 0.0
    var useType: Int? = 0
    var useTypeName: String? = ""
    var businessStatus: Int? = 0
    var businessStatusName: String? = ""
    var sourceType: Int? = 0
    var sourceTypeName: String? = ""
    var orientations: String? = ""
    var buildingName: String? = ""
    var floorCode: String? = ""
    var propertyRightName: String? = ""
    var upDownType: String? = ""
    var windowFlag: String? = ""
    var lightFlag: String? = ""
    var selfUseFlag: String? = ""
    /** 可用状态：0-非可用，1-可用 */
    var useableStatus: String? = ""
}
