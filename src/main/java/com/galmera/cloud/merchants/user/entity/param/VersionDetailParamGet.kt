/*
 * Single query field: the version id as a Long, zero until set.
 */
package com.galmera.cloud.merchants.user.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 版本详情（queryVersionDetail）
 */
class VersionDetailParamGet : BaseParamsInfo {
    var id: Long = 0
}
