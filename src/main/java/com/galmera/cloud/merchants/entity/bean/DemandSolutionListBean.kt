package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 需求解决方案详情列表item
 */
class DemandSolutionListBean(
    var id: String = "",
    var roomInfo: String = "",
    var solutionName: String = "",
    var roomCode: String = "",
    var createTime: Long = 0L,
    var contractTotalPrice: Double = 0.0,
    var leasePeriodDesc: String = "",
    var leaseArea: Double = 0.0,
    var statusDesc: String = "",
    var status: Int = -1,
    var leaseStartDate: String? = null,
    var leaseEndDate: String? = null,
    var roomCount: Int? = 0,
    var customerId: String? = null,
    var businessId: String? = null,
    var buildingCode: String? = null,
    var buildingId: String? = null,
    var floorNum: String? = null,
    var floorId: String? = null,

    /**
     * 租赁期限
     */
    var leasePeriod: String? = null,
    var roomId: String? = null,
    var rentPrice: String? = null,
    var rentChargeType: String? = null,
    var attachmentFlag: String? = null,
    var modifyTime: String? = null,
    var businessType: String? = null,
    var propertyUnitPrice: String? = null,
    var selectedArea: String?=null
) : Serializable
