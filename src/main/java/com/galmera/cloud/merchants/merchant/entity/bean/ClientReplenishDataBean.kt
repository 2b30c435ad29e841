/*
 * Groups ChildDataBean lists by form section, and keeps a separate list of FieldsByCustomerBean
 * configs from another package; every list starts null, so callers must check for null before
 * iterating.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import com.galmera.cloud.merchants.entity.bean.FieldsByCustomerBean

//业务组件开关参数
class ClientReplenishDataBean {
    //基础信息
    var baseFields: List<ChildDataBean>? = null


    //经营信息
    var produceAndMarketFields: List<ChildDataBean>? = null

    //营业执照
    var businessFields: List<ChildDataBean>? = null

    //营业信息
    var businessBaseInfoFields: List<ChildDataBean>? = null

    //法定代表人基本信息
    var legalFields: List<ChildDataBean>? = null


    //资金需求以及费用合计
    var amountTotal: List<ChildDataBean>? = null


    var fieldsConfigVos: List<FieldsByCustomerBean>? = null

}
