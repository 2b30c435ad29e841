/*
 * Pairs an overdue reason with a follow-up task id, both non-null.
 */
package com.galmera.cloud.merchants.process.entity.vo

import com.td.framework.mvp.model.BaseParamsInfo

class OverTimeVo : BaseParamsInfo {
    var reasonOverdue: String = ""
    var followUpTaskId: Int = 0
}
