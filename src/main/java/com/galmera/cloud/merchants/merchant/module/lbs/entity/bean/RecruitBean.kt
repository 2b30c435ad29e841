package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

/**
 * Content of a recruitment moment (type 7), parsed from the moment's JSON content.
 */
class RecruitBean {
    var content: String? = null
}
