package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean

/**
 * 创建/编辑线索
 */
class NewOrEditClueParam(
    var mPostType: String = "",
    var mClueDetailsBean: ClueDetailsBean = ClueDetailsBean()
) : BaseParamsInfo
