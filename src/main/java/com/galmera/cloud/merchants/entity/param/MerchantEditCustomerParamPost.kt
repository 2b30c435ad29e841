/*
 * Holds the values sent when editing a merchant customer: company details, location, source and
 * intention stage, one contact person, record metadata and a list of custom field entries. Every
 * property is mutable and has a default, so a caller sets only what it has before submitting. The
 * joined province-city-region text is computed on each read, not stored.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.SubmitCustomListBean
import com.galmera.cloud.merchants.provider.extend.splicing

/**
 * @Desc : 商户-编辑客户-通用参数
 */
class MerchantEditCustomerParamPost : BaseParamsInfo {

    var incubatedEnterprises : Int = 0

    var industryLeaderFlag : Int = 0

    var iconicCustomer : Int = 0

    var typicalCustomerType : String? = null

    var name: String = ""

    /**
     * Starts at -1 rather than null, so this id is never null when sent.
     */
    var sourceChannelId : Long = -1

    var sourceChannel : String  = ""

    var intentionalPhaseId : Long = -1

    var intentionalPhaseName : String? = null

    var channelId : String  = ""

    var channelName : String  = ""

    var industryType1 : String = ""
    var industryType2 : String = ""
    var industryType3 : String = ""

    var industryClassification : String  = ""

    var province : String  = ""
    var city : String  = ""
    var region : String  = ""
    var address : String  = ""

    var websiteUrl : String  = ""

    var description : String  = "" //公司介绍

    var contactName : String  = ""

    var englishName : String  = ""

    var gender : Int = 0

    var mobile : String  = ""

    var companyPhone : String? = null

    var positionName : String  = ""

    var email : String  = ""

    var nationality : String  = ""

    /**
     * Defaults to the mobile phone label, so a contact is phone-based unless changed.
     */
    var contactType : String  = "手机号"

    var birthDay : String  = ""

    var hobby : String  = ""

    var projectId : Long = -1L //项目id

    var repeatValidateSubmit: Long = 1

    /**
     * Non-null defaults, but nullable, so a caller may clear them.
     */
    var customerType: String? = "enterprise"

    var customerEasNature: String? = "outCustomer"

    var createTimeShow : String? = null
    var allotTime : String? = null
    var creatorName : String? = null
    var allotCreatorName : String? = null

    var processorName : String? = null

    var createTime : String? = null
    var strAllotTime : String? = null
    var strAllotTimeShow : String? = null

    /**
     * Holds SubmitCustomListBean objects, not a JSON string, and stays null unless assigned.
     */
    var fieldsConfigJson : List<SubmitCustomListBean>? = null

    /**
     * 省市区
     */
    val enterpriseAddress: String get() = splicing("-", province, city, region)

}
