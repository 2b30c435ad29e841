package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

/**
 * @description: 融资信息
 */
class FinancingBean {

    /**
     * Not Serializable. FinancingListBean repeats these fields and adds ids and a date.
     */
    var financingRound: String? = null //融资轮次
    var financingAmount: String? = null //融资金额
    var investorsOrgName: String? = null //投资方
    var newsTitle: String? = null //新闻标题
    var newsUrl: String? = null //新闻链接

}
