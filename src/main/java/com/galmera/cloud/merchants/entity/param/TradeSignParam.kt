package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
 * <p>
 * 签约情况请求参数
 * </p>
 *
 */
data class TradeSignParam(
        var projectId: String? = TokenHelper.getProjectId(),
        /**
         * 房屋类型：住宅-1类，公寓、别墅、写字楼、商业-2类 商铺、车位-3类；
         * 用途:0-住宅公寓;1-别墅;2-写字楼;3-商业办公;4-商铺悬架;5-车位可售
         * 全部-1 默认类型-1
         */
        var useType: Int? = -1,

        /**
         * 时限范围,默认是本月 1  所有 2  本季度 3 本年度 4
         */
        var timeScope: Int? = 1,

        /**
         * 合同业务类型 默认all  0 新单签约 1 月子中心单签约
         */
        var contractBusinessType: String = "all"
)
