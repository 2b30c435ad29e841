package com.galmera.cloud.merchants.process.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 待办选择全部请求
 */
class ChooseTaskStatusParam : BaseParamsInfo {
}
