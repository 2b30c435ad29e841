/*
 * Base for task beans, adding a list item type and search text.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

import com.td.framework.mvp.model.BaseParamsInfo

abstract class TaskDetailsBean() : BaseParamsInfo {
    var itemType: Int = 0

    var searchName: String = ""
}
