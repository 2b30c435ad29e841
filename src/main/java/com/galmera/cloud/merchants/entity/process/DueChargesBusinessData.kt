/*
 * Carries the contract, room and lease data for a back-rent process. Every field is a public,
 * nullable String that defaults to the empty string, including IDs, area, dates and counts.
 * Callers must parse numbers and dates themselves and should test for empty as well as null.
 */
package com.galmera.cloud.merchants.entity.process

import com.galmera.cloud.merchants.entity.vo.BaseEntity

//流程补租业务数据VO
class DueChargesBusinessData: BaseEntity() {

    var buildingName: String? = ""              // 楼宇名称
    var contractName: String? = ""              // 合同名称
    var contractNo: String? = ""                // 合同号码
    var contractType: String? = ""              // 合同类型
    var customerId: String? = ""                // 客户ID
    /**
     * Area is kept as text here, while LeaseOrderInfoBean holds leaseArea as a Float.
     */
    var leaseArea: String? = ""                 // 租赁面积
    var leaseEndDate: String? = ""              // 租期-结束时间
    var leaseStartDate: String? = ""            // 租期-起始时间
    var roomCode: String? = ""                  // 房间编码
    var roomId: String? = ""                    // 房间ID
    var orderId: String? = ""                   // 订单号
    var payPeriodType: String? = ""             // 租期周期类型
    var pieceNum: String? = ""                  // 车位数
    var processorName: String? = ""             // 经办人姓名
    var projectName: String? = ""               // 项目名称
    var rentChargeType: String? = ""            // 租费类型
    var rentIncreaseFlag: String? = ""          // 租金递增标识
    var status: String? = ""                    // 状态
}
