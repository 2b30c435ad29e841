/*
 * Parameters for fetching external card edit info.
 */
package com.galmera.cloud.merchants.user.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
 * Description: ExternalCardEditInfoParamGet
 */
class ExternalCardEditInfoParamGet : BaseParamsInfo {

    /**
     * Holds the token's userid, or -1 when no token info is available.
     */
    var id = TokenHelper.getTokenInfo()?.userid ?: -1
}
