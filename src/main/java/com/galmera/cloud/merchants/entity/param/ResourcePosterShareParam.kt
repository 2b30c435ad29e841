package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 海报分享预览: 招商经理工号, 分享对象(type 1 园区 projectId / 2 楼栋 buildingId / 3 单元 roomId),
 * 租售状态, 以及二维码里的分享地址
 */
class ResourcePosterShareParam(
        var managerNo: Long,
        var type: Int = 1,
        var projectId: String? = null,
        var buildingId: String? = null,
        var roomId: String? = null,
        var status: String? = null,
        var shareUrl: String? = null
) : BaseParamsInfo
