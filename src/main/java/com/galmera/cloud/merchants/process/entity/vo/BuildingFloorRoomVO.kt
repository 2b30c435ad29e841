/*
 * Holds most room fields of BuildingFloorRoom as a standalone record with no base class. It
 * declares projectId, companyId, id, roomPosition and leaseEndDate, which BuildingFloorRoom does
 * not declare itself. It has no processId and none of the creator, modifier, time or delete-flag
 * fields, so those values are dropped when converting from the entity. As in the entity, the five
 * area fields default to 0f and every other field starts as null.
 */
package com.galmera.cloud.merchants.process.entity.vo

/**
 * Kotlin's default warning level applies here, so uses still compile but are flagged; the message
 * states that the class has no references.
 */
@Deprecated(message = "无引用")
class BuildingFloorRoomVO {
    /**
     * 预留使用
     */
    var projectName: String? = null

    /**
     * 预留使用
     */
    var projectStageName: String? = null

    /**
     * 楼栋管理系统楼栋Id
     */
    var buildingId: Long? = null

    /**
     * 楼栋名称
     */
    var buildingName: String? = null

    /**
     * 楼层楼栋管理系统Id
     */
    var floorId: Long? = null

    /**
     * 房号（如：D2-109）
     */
    var roomCode: String? = null

    /**
     * 楼栋楼层房间图片
     */
    var roomImg: String? = null

    /**
     * 房间使用类型0:住宅,1:商业,2:地下车库
     */
    var useType: Int? = null

    /**
     * 房间类型0：房间,1首页,2商业物业,3:地开车库住户车位4:地开车库工子位5:地开车库工子位6:地开车库住宅位
     */
    var roomType: Int? = null

    /**
     * 物业计费类型0：建筑面积,1:套内面积,2：工位
     */
    var propertyFeeType: Int? = null

    /**
     * 物业单价
     */
    var propertyPrice: Double? = null

    /**
     * 房间朝向
     */
    var orientations: String? = null

    /**
     * 房间是否具备采光井0：不具备，1：具备，2：采光天窗
     */
    var lightFlag: Int? = null

    /**
     * 房间是否改造1:安装空调，2：建外卖窗口，3:房间出租,4:公区改造5:机房改造
     */
    var changeArea: Int? = null

    /**
     * 原有面积
     */
    var realArea: kotlin.Float = 0f

    /**
     * 建筑面积
     */
    var leaseArea: kotlin.Float = 0f

    /**
     * 产权名称
     */
    var propertyRightName: String? = null

    /**
     * 招商价
     */
    var rentPrice: Double? = null

    /**
     * 1 月均  2 季均 3年均
     */
    var rentType: Int? = null

    /**
     * 是否是组合房
     */
    var upDownType: Int? = null

    /**
     * 是否带窗0否 1 是
     */
    var windowFlag: Int? = null

    /**
     * 测绘面积
     */
    var mappingArea: kotlin.Float = 0f

    /**
     * 可用状态
     */
    var useableStatus: Int? = null

    /**
     * 是否为预改造，默认为0，1为是
     */
    var selfUseFlag: Int? = null

    /**
     * 租赁状态 0:未出租1:已出租
     */
    var businessStatus: Int? = null

    /**
     * 最大合同数
     */
    var totalContractNum: Int? = null

    /**
     * 预留使用
     */
    var projectId: Long? = null

    /**
     * 询面积
     */
    var interestArea: kotlin.Float = 0f
    /**
     * BuildingFloorRoom does not declare this field itself; it is nullable and stays null until
     * assigned.
     */
    var companyId: Long? = null
    /**
     * This has the same name and type as on BuildingFloorRoom, so a copy by property name carries
     * it across unchanged.
     */
    var subProjectId: Long? = null
    /**
     * This matches the entity's sourceType, but neither class gives a value list for it, so its
     * range cannot be checked here.
     */
    var sourceType: Int? = null

    /**
     * 变更类型1-招商申请中 2-招商确认完成 3-招商驳回
     */
    var processStatus: Int? = null

    /**
     * 变更ID
     */
    var changeId: Long? = null

    /**
     * 合同编号
     */
    var contractNo: String? = null

    /**
     * 决定是否使用正式合同
     */
    var executingContractFlag: Int? = null

    /**
     * 已租面积
     */
    var leasedArea: kotlin.Float = 0f

    /**
     * 楼栋编码
     */
    var buildingCode: String? = null

    /**
     * 楼栋楼层编码
     */
    var floorCode: String? = null

    /**
     * 主键ID
     */
    var id: Long? = null

    /**
     * 房间展示位置
     */
    var roomPosition: String? = null

    /**
     * 租约到期日
     */
    var leaseEndDate: Long? = null

}
