package com.galmera.cloud.merchants.user.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Description: EditBusinessCardParamGet 获取用户编辑的名片信息
 */
class EditBusinessCardParamGet : BaseParamsInfo
