/*
 * Query fields that ChannelCompanySearchPresenter forwards to the channel company list request.
 */
package com.galmera.cloud.merchants.merchant.module.general.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 渠道关联商家查询
 */
class ChannelCompanyQueryParam: BaseParamsInfo {
    var sourceChannelId: Long = 0
    var keyword: String = ""
    var channelId: String = ""
}
