/*
 * Task details row extended with heading text and a task type that defaults to 0.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetailsBean

/**
 * 跟进任务搜索结果中的分组标题(itemType 0)和"查看相关…"行(itemType 2, 带任务类型)
 */
class MerchantSearchTaskFollowUp : TaskDetailsBean() {
    var content: String? = null
    var taskType: Int = 0
}
