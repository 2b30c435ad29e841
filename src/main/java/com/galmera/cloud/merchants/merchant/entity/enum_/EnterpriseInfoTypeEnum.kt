/*
 * Enumerates the kinds of enterprise information records, pairing each with a camel-case value
 * string and a short Chinese display label.
 */
package com.galmera.cloud.merchants.merchant.entity.enum_

/**
 * Both properties are var, so reassigning value or desc on a constant changes it for every holder
 * of that constant.
 */
enum class EnterpriseInfoTypeEnum(var value: String, var desc: String) {

    /**
     * 知识产权(专利)
     */
    PATENT("patent", "专利"),

    /**
     * 知识产权(软著)
     */
    SOFTCOPYRIGHT("softCopyright", "软著"),

    /**
     * 知识产权(著作)
     */
    COPYRIGHT("copyright", "著作"),

    /**
     * 知识产权(资质)
     */
    CERT("cert", "资质"),

    /**
     * 知识产权(商标)
     */
    TRADEMARK("trademark", "商标"),


    /**
     * 企业新闻
     */
    NEWS("news", "新闻"),

    /**
     * 企业失信
     */
    EXECUTION("execution", "失信"),

    /**
     * 企业被执行
     */
    EXECUTED("executed", "被执行")

}
