package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 线索转客户: 提交的是(编辑后的)线索详情
 */
class ClueTurnCustomerParamPost(
        var mClueDetailsBean: ClueDetailsBean = ClueDetailsBean()
) : BaseParamsInfo
