/*
 * Serializable record of one financing event, linked to its enterprise and investor by ids. Every
 * field is a nullable string, so dates and amounts arrive unparsed.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

import java.io.Serializable

class FinancingListBean : Serializable {
    var id: String?=null /** 融资信息id */
    var companyBusinessId: String?=null /** 企业库id */
    var financeDate: String?=null /** 时间 */
    var financingRound: String?=null /** 融资轮次 */
    var financingAmount: String?=null /** 融资金额 */
    var investorsOrgName: String?=null /** 投资方 */
    var newsTitle: String?=null /** 新闻标题 */
    var newsUrl: String?=null /** 新闻链接 */
    var investorsOrgId: String?=null /** 投资方id */
}
