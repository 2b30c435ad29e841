/*
 * Creates a new default TaskDetailsParamPostV3 on each call, so no two callers share an instance.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import com.galmera.cloud.merchants.provider.entity.bean.TaskDetailsParamPostV3

internal object ParamPostProvider : () -> TaskDetailsParamPostV3 {
    override fun invoke(): TaskDetailsParamPostV3 = TaskDetailsParamPostV3()
}
