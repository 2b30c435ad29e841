/*
 * Flat mutable record for one room, carrying its floor, building and project identifiers, area
 * figures, prices, contract data and status codes, with no behaviour of its own. Each field is set
 * independently. Identifiers, codes and statuses are nullable and start as null, while the area
 * fields are non-null Floats that start at zero.
 */
package com.galmera.cloud.merchants.entity.vo

class BuildingFloorRoomVO {
    var floorCode: String? = null

    var buildingName: String? = null

    var leaseEndDate: Long? = null

    var projectStageName: String? = null

    var totalContractNum: Int? = null

    var id: Long? = null

    var roomType: Int? = null

    /**
     * 签约合同的合同编号
     */
    var contractNo: String? = null

    /**
     * 布局朝向
     */
    var orientations: String? = null

    /**
     * realArea, interestArea, leasedArea, leaseArea and mappingArea all default to 0 rather than
     * null, so a reader cannot tell an area that was never set from a real zero.
     */
    var realArea: Float = 0.toFloat()

    var projectName: String? = null

    var roomCode: String? = null

    var interestArea: Float = 0.toFloat()

    var buildingCode: String? = null

    var roomPosition: String? = null

    /**
     * 来源类型：0-内部新增，1-系统迁移
     */
    var sourceType: Int? = null

    var leasedArea: Float = 0.toFloat()

    var floorId: Long? = null

    var projectId: Long? = null

    /**
     * Prices are Double while areas are Float, so multiplying one by the other widens the area to
     * Double.
     */
    var propertyPrice: Double? = null

    var windowFlag: Int? = null;

    /**
     * 资产所有权类型
     */
    var propertyRightName: String? = null

    var upDownType: Int? = null

    var leaseArea: Float = 0.toFloat()

    /**
     * 对应DB字段：`company_id`
     */
    var companyId: Long? = null

    var subProjectId: Long? = null

    /**
     * 经营状态：0-非可经营，1-可经营
     */
    var businessStatus: Int? = null

    /**
     * 异动编号
     */
    var changeId: Long? = null

    /**
     * 0--租用 ， 1-- 自用
     */
    var rentType: Int? =null;

    /**
     * 0-非可用，1-可用
     */
    var useableStatus: Int? = null

    var buildingId: Long? = null

    var mappingArea: Float = 0.toFloat()

    var changeArea: Int? = null

    /**
     * 流程状态：0-初始状态，1-待处理状态，2-已驳回，3-已通过，4-挂起
     */
    var processStatus: Int? = null

    var rentPrice: Double? = null

    var useType: Int? = null

    var roomImg: String? = null

    var lightFlag: Int? = null

    var selfUseFlag: Int? = null

    var executingContractFlag:Int? = null;

    var propertyFeeType: Int? = null
}
