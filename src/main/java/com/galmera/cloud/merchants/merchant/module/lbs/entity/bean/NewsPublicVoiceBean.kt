package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

/**
 * Content of a news / public opinion moment (type 3), parsed from the moment's JSON content.
 */
class NewsPublicVoiceBean {
    var title: String? = null
    var source: String? = null
    var sentiment: String? = null
    /** tags separated by "," */
    var tag: String? = null
    var url: String? = null
}
