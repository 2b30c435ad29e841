/*
 * Base identifiers of a process and its current task, plus the business type. All of them are
 * nullable and read-only outside the class.
 */
package com.galmera.cloud.merchants.entity.process

import com.galmera.cloud.merchants.entity.vo.BaseEntity

//基础数据VO
class ProcessDataVO : BaseEntity() {

    var businessType: String? = null
        private set
    var processId: String? = null
        private set
    var processName: String? = null
        private set
    var taskId: String? = null
        private set
    var taskName: String? = null
        private set
}
