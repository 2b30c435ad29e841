/*
 * Both id and reason default to empty strings rather than null.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 取消约访：约访 id 与原因
 */
class AppointmentCancelParam : BaseParamsInfo {
    var id: String = ""
    var reason: String = ""
}
