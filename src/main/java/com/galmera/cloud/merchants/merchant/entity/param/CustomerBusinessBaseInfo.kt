/*
 * Holds a company's registration record: address, dates, company type, industry, status, capital,
 * scope, names and identifying codes.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Every field is a nullable string that defaults to null, so dates and registered capital are kept
 * as text and never parsed or checked here; a reader must handle null for any field that was never
 * filled.
 */
class CustomerBusinessBaseInfo : BaseParamsInfo {

    /**
     * 注册地址
     */
    var registeredAddress: String? = null

    /**
     * 注册日期
     */
    var registeredTime: String? = null

    /**
     * 公司类型
     */
    var companyType: String? = null

    /**
     * 核准日期
     */
    var approvalTime: String? = null

    /**
     * 经营期限
     */
    var businessTerm: String? = null

    /**
     * 所属行业
     */
    var industry: String? = null

    /**
     * 经营状态
     */
    var corporateState: String? = null

    /**
     * 发证机关
     */
    var registrationAuthority: String? = null

    /**
     * 营业执照
     */
    var businessLicense: String? = null

    /**
     * 纳税人资质
     */
    var taxpayerType: String? = null

    /**
     * 注册资本
     */
    var registeredCapital: String? = null

    /**
     * 经营范围
     */
    var businessScope: String? = null

    /**
     * 英文名称
     */
    var englishName: String? = null

    /**
     * 统一社会信用代码
     */
    var unifiedCreditCode: String? = null

    /**
     * 组织机构代码
     */
    var organizationCode: String? = null
}
