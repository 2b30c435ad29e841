/*
 * Holds a customer's profile: city, stage, level, listing, service area, partners, addresses and
 * descriptions. Most picker-backed choices are stored twice, once as display text and once as the
 * picker's id or list position in the fields at the end.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class CustomerInfo : BaseParamsInfo {

    /**
     * 城市
     */
    var city: String? = null

    /**
     * 企业阶段
     */
    var enterpriseStageType: String? = null

    /**
     * 企业级别
     */
    var companyLevel: String? = null

    /**
     * 网址
     */
    var websiteUrl: String? = null

    /**
     * 服务区域
     */
    var serviceArea: String? = null

    /**
     * 上市地域
     */
    var listArea: String? = null

    /**
     * 上市类型
     */
    var listType: String? = null

    /**
     * 服务区域描述
     */
    var serviceAreaDescription: String? = null

    /**
     * 孵化企业
     */
    var incubatedEnterprises: String? = null

    /**
     * 地址描述
     */
    var address: String? = null

    /**
     * 其他地址
     */
    var otherAddress: String? = null

    /**
     * 其他描述
     */
    var otherDescription: String? = null

    /**
     * 公司类型
     */
    var companyType: String? = null

    /**
     * Display text for the choice whose id is kept in maketStandingTypeId.
     */
    var maketStandingType: String? = null

    /**
     * Display text for the choice whose id is kept in strategicEmergingId.
     */
    var strategicEmerging: String? = null

    /**
     * 描述
     */
    var description: String? = null

    //合作伙伴
    var strategicPartners:String?=null

    /**
     * Kept as a string like the other fields, so no numeric check happens here.
     */
    var employeeNum:String?=null

    /** Picker choices: list positions for the yes/no rows, option ids for the others. */
    var isIncubatedEnterprises: Int? = null
    var isListType: Int? = null
    var isStrategicPartners: Int? = null
    /**
     * Each id field pairs with a text field above, for example listAreaId with listArea; nothing
     * in this class keeps the two in step, so whoever sets one must set the other.
     */
    var listAreaId: String? = null
    var maketStandingTypeId: String? = null
    var enterpriseStageTypeId: String? = null
    var companyTypeId: String? = null
    var companyLevelId: String? = null
    var strategicEmergingId: String? = null
    var serviceAreaId: String? = null
}
