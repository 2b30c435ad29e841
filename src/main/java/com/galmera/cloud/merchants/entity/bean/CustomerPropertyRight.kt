/*
 * Groups a customer's property-right records into five lists, one per kind; each starts as an
 * empty mutable list rather than null, and the holder is Serializable.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class CustomerPropertyRight : Serializable {
    var customerIcpInfoList: MutableList<CustomerWebsiteRecord> = arrayListOf()//网站备案
    var customerPatentInfoList: MutableList<CustomerPatent> = arrayListOf()//专利信息
    var customerSoftwareCopyrightList: MutableList<CustomerSoftwareCopyright> = arrayListOf()//软件著作权
    var customerTrademarkInfoList: MutableList<CustomerBrandInfo> = arrayListOf()//品牌信息
    var customerWorksCopyrightList: MutableList<CustomerProductionCopyright> = arrayListOf()//作品著作权


}
