/*
 * Serializable container that groups one customer's data sections: qualification, basic info,
 * finance, financing, legal person, market, intellectual property and business registration.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 描述：租客端页面数据
 *
 */
@Deprecated("不适应界面需求")
class MerchantClientDataBean : Serializable {

    var customerQualificationCertificate: CustomerQualityCertification? = null      //资质证书

    var customerInfo: CustomerInfo? = null          //客户基本信息

    /**
     * Unlike the other sections, this list starts empty rather than null, so it can be iterated
     * without a null check.
     */
    var customerFinancialInfoList: ArrayList<CustomerFinanceInfo> = arrayListOf()

    var customerFinancing: CustomerFinancingDto? = null           //融资信息

    var customerLegalpersonInfo: CustomerLegalPersonInfo? = null           //法人信息

    var customerMarketInfo: CustomerMarketInfoBean? = null              //市场信息

    var customerPropertyRight: CustomerPropertyRight? = null                    //知识产权

    var customerBusinessBaseInfo:CustomerIndustryCommerce?=null                       ///工商公司基本信息

}
