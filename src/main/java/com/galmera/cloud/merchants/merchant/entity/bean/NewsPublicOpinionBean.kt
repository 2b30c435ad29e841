/*
 * Serializable news row; every field, including the article url and sentiment, is a nullable
 * String kept as received.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 新闻舆情，字段可为空
 */
class NewsPublicOpinionBean : Serializable {
    var title: String? = null
    /** 情感倾向 */
    var sentiment: String? = null
    var tag: String? = null
    var time: String? = null
    var source: String? = null
    /** 文章地址 */
    var url: String? = null
}
