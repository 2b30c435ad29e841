package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import java.io.Serializable

/**
 * 附近企业查询(请求体): 中心点(GCJ-02)、半径/距离(公里)、行业(industry 为行业编码), 注册资本(regist_capi)与经营状态(status)编码, 分页
 */
class NearbyEnterpriseParam(
    var latitude: String? = null,
    var longitude: String? = null,
    var radius: Int? = null,
    var distance: Int? = null,
    var industryId: String? = null,
    var industry: String? = null,
    var regist_capi: String? = null,
    var status: String? = null,
    var pageNum: Int = 1,
    var pageSize: Int = 20,
    var totalRecord: Int = 0
) : BaseParamsInfo, Serializable
