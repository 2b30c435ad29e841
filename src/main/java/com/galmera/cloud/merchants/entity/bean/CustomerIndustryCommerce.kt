/*
 * Holds a customer's business-registration details as fifteen non-null string fields, each
 * defaulting to empty. It is Serializable and contains only fields with no logic. Dates, capital
 * and codes are all kept as text in the form they arrive, so any parsing or formatting falls to
 * the code that reads them.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class CustomerIndustryCommerce : Serializable {
    /**
     * 核准时间
     */
    var approvalTime: String = ""

    /**
     * 营业执照
     */
    var businessLicense: String = ""

    /**
     * 经营范围
     */
    var businessScope: String = ""

    /**
     * 营业期限
     */
    var businessTerm: String = ""

    /**
     * 公司类型
     */
    var companyType: String = ""

    /**
     * 企业状态
     */
    var corporateState: String = ""

    /**
     * 企业英文名
     */
    var englishName: String = ""

    /**
     * 所属行业
     */
    var industry: String = ""

    /**
     * 组织机构代码
     */
    var organizationCode: String = ""

    /**
     * 注册地址
     */
    var registeredAddress: String = ""

    /**
     * 注册资本
     */
    var registeredCapital: String = ""

    /**
     * 注册时间
     */
    var registeredTime: String = ""

    /**
     * 登记机关
     */
    var registrationAuthority: String = ""

    /**
     * 纳税人类型
     */
    var taxpayerType: String = ""

    /**
     * 统一信用代码
     */
    var unifiedCreditCode: String = ""
}
