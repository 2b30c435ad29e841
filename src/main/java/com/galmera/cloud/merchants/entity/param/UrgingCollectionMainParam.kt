/*
 * Carries the request for one page of payment-notice list results through BaseParamsInfo. It holds
 * a project id, billing start and end dates, a notice status, paging and sorting settings, and a
 * fundName filter. The single constructor sets every field, and all of them stay mutable
 * afterwards.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
 * @Description: 催款单列表 主页面
 */
class UrgingCollectionMainParam : BaseParamsInfo {
    /**
     *  项目id
     */
    var projectId: Long
    /**
     *  账单开始时间
     */
    var billStartDate: String
    /**
     *  账单结束时间
     */
    var billEndDate: String
    /**
     *  催款单状态
     */
    var noticeStatus: String
    /**
     *  页号
     */
    var pageNo: Int

    /**
     *  页显示数量
     */
    var pageSize: Int

    /**
     *  排序字段
     */
    var sortKey: String

    /**
     *  排序方式
     */
    var sortBy: String

    /**
     *  租户名称
     */
    var fundName: String

    /**
     * Only the two dates and the status are required. With the other arguments left out, the
     * request asks for page 1 of 10 rows sorted by paymentDeadline ascending, with an empty
     * fundName. The project id default is read from TokenHelper on each call and parsed with
     * toLong.
     */
    constructor(projectId: Long = TokenHelper.getProjectId().toLong(), billStartDate: String, billEndDate: String, noticeStatus: String, pageNo: Int = 1, pageSize: Int = 10,
        sortKey: String = "paymentDeadline", sortBy: String = "asc", fundName: String = "") {
        this.projectId = projectId
        this.billStartDate = billStartDate
        this.billEndDate = billEndDate
        this.noticeStatus = noticeStatus
        this.pageNo = pageNo
        this.pageSize = pageSize
        this.sortKey = sortKey
        this.sortBy = sortBy
        this.fundName = fundName
    }
}
