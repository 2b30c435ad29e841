/*
 * Request parameters for loading one user's business card detail.
 */
package com.galmera.cloud.merchants.user.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Description: BusinessCardParamGet
 */
class BusinessCardParamGet : BaseParamsInfo {

    var userId: Int = -1
}
