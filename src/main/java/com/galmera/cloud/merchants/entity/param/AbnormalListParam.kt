/*
 * Carries a business type string and Long id as parameters.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class AbnormalListParam(
        var businessType: String,
        var businessId: Long
) : BaseParamsInfo
