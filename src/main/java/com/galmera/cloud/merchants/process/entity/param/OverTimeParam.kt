package com.galmera.cloud.merchants.process.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * The follow-up task whose overdue explanations are loaded.
 */
class OverTimeParam : BaseParamsInfo {
    var id: Int = 0
}
