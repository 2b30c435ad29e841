package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.DemandDetailBean

/**
 * 创建/编辑意向
 */
class NewOrEditDemandParam(
    var mPostType: String = "",
    var mDemandDetailBean: DemandDetailBean = DemandDetailBean()
) : BaseParamsInfo
