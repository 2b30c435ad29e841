/*
 * Holds a customer's market profile: industry position, upstream and downstream industries,
 * services, capacity, growth and a description.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class CustomerMarketInfo : BaseParamsInfo {

    /**
     * 行业地位
     */
    var marketPosition: String? = null

    /**
     * 上游行业
     */
    var upstreamIndustry: String? = null

    /**
     * 下游行业
     */
    var downstreamIndustry: String? = null

    /**
     * 服务内容
     */
    var serviceContent: String? = null

    /**
     * 行业描述
     */
    var description: String? = null

    /**
     * 市场容量
     */
    var marketCapacity: String? = null

    /**
     * 趋势增长
     */
    var trendGrowth: String? = null

    /** Picker choices: option ids. */
    var serviceContentId: String? = null
    /**
     * Pairs with marketPosition as serviceContentId pairs with serviceContent; setting one field
     * does not update the other.
     */
    var marketPositionId: String? = null
}
