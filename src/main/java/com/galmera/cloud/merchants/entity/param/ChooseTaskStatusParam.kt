package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 功能作用：待办列表选择状态
 */

class ChooseTaskStatusParam : BaseParamsInfo
