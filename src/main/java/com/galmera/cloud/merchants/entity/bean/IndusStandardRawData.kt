package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.vo.BaseEntity

/**
 * Every field is nullable even though it starts with a value, so readers must still handle null.
 */
class IndusStandardRawData : BaseEntity() {

    var buildingId: String? = ""/*建筑ID*/
    var buildingName: String? = ""/*建筑名称*/
    var floorNum: String? = ""/*楼层编号*/
    var roomCode: String? = ""/*房号*/
    var createTime: Long? = 0/*创建时间*/
    var creator: String? = ""/*创建人*/
    var creatorName: String? = ""/*创建人名字*/
    var effectiveDate: Long? = 0/*生效日期*/
    var lowestPropertyPrice: Double? = 0.0/*最低每月物业费*/
    var lowestRentPricePerMonth: Double? = 0.0/*最低每月租金*/
    var modifier: String? = ""/*编辑人*/
    var modifyTime: String? = ""/*编辑时间*/
    var processId: String? = ""/*流程ID*/
    var propertyPricePerMonth: Double? = 0.0/*每月物业费*/
    var rentPricePerMonth: Double? = 0.0/*每月租金*/
    /**
     * Defaults to -1 until a real status is assigned.
     */
    var status: Int? = -1/*数据状态*/
    var subProjectId: String? = ""/*项目ID*/
    var subProjectName: String? = ""/*项目名称*/
    /**
     * The default 0 matches neither listed mode.
     */
    var valuationMode: Int? = 0/*估价方式 1:租金与物业费合估 2:租金与物业费单估*/
}
