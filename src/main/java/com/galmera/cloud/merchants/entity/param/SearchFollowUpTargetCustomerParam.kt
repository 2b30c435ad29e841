package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @desc 招商管理 - 智能匹配 - 搜索客户列表
 */
class SearchFollowUpTargetCustomerParam : BaseParamsInfo
