package com.galmera.cloud.merchants.process.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 事件详情
 */
class TaskDetailsParamGet (val id: Int       // 事件ID
): BaseParamsInfo {

}
