/*
 * Task list request parameters with a single customer name, default empty.
 */
package com.galmera.cloud.merchants.process.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 事件列表
 */
class TaskListParam: BaseParamsInfo {
  var customerName: String = ""        // 客户名称

}
