/*
 * Serializable room record that extends BaseEntity, so it also carries id, company id and project
 * id. It groups the building and floor references and codes, usage and business status, prices,
 * areas, process and contract references, and audit fields. The area fields are non-null floats
 * that default to 0, while nearly every other field is nullable and starts as null.
 */
package com.galmera.cloud.merchants.entity.vo

class BuildingFloorRoom :BaseEntity() {


        /**
         * Integer area value, kept apart from the float area fields below.
         */
        var changeArea: Int? = null
        /**
         * Non-null float starting at 0, unlike the nullable changeArea above.
         */
        var mappingArea = 0f

        /** 子项目id  */
        var subProjectId: Long? = null

        /** 楼座id  */
        var buildingId: Long? = null

        /** 楼座名称  */
        var buildingName: String? = null

        /** 楼层id  */
        var floorId: Long? = null

        /** 楼座编码  */
        var buildingCode: String? = null

        /** 楼层编码  */
        var floorCode: String? = null

        /** 房间编码  */
        var roomCode: String? = null

        /** 使用状态  */
        var useableStatus: Int? = null

        /** 经营状态  */
        var businessStatus: Int? = null

        /** 使用类型（字典）  */
        var useType: Int? = null

        var propertyPrice: Double? = null

        var lightFlag: Int? = null

        var executingContractFlag: Int? = null

        /** 朝向（字典）  */
        var orientations: String? = null

        /** 户型图  */
        var roomImg: String? = null

        /** 租金单价  */
        var rentPrice: Double? = null

        /** 物管费标准  */
        var propertyFeeType: Int? = null

        var roomType: Int? = null

        /** 建筑面积  */
        var realArea: Float = 0f

        /** 计租面积  */
        var interestArea: Float = 0f

        /** 中介专用面积  */
        var leaseArea: Float = 0f

        /** 已租面积  */
        var leasedArea: Float = 0f

        /** 租金标准  */
        var rentType: Int? = null

        /** 处置进度状态  */
        var processStatus: Int? = null

        /** 项目名称  */
        var projectName: String? = null

        /** 流程实例id  */
        var processId: String? = null

        /** 合同编号  */
        var contractNo: String? = null

        /** 产证名称  */
        var propertyRightName: String? = null

        /** 变更单id  */
        var changeId: Long? = null

        /** 自用标记  */
        var selfUseFlag: Int? = null

        /** 开窗面  */
        var windowFlag: Int? = null

        /** 上下草地类型  */
        var upDownType: Int? = null

        /** 项目分期名称  */
        var projectStageName: String? = null
        /**
         * Nullable count, so a null value stays distinct from a count of 0.
         */
        var totalContractNum: Int? = null


        /** 更新人id  */
        var modifier: String? = null
        /**
         * This holds a String creator value, in the same form as modifier above; the name is kept
         * separately in creatorName below.
         */
        var creator: String? = null
        /**
         * Both times are plain nullable Long values; this class applies no format or conversion to
         * them.
         */
        var modifyTime: Long? = null
        var createTime: Long? = null

        /** 创建/修改人姓名  */
        var creatorName: String? = null

        /** 是否被删除  */
        var deleteFlag: Int? = null
        var sourceType: Int? = null

    }
