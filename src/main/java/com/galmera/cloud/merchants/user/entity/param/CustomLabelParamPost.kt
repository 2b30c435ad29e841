package com.galmera.cloud.merchants.user.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Description: CustomLabelParamPost 自定义标签参数
 */
class CustomLabelParamPost : BaseParamsInfo
