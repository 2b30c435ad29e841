package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description: 联系人列表 参数实体
 */
class WriteFlowUpChooseContactParam : BaseParamsInfo
