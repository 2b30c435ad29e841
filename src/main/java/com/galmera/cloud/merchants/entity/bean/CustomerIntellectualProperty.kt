package com.galmera.cloud.merchants.entity.bean

/**
 * This groups five kinds of records. Each list starts empty, so a category with no records stays
 * an empty list.
 */
class CustomerIntellectualProperty {

    /**
     * 专利
     */
    var customerPatentInfoList: MutableList<CustomerPatent> = mutableListOf()

    /**
     * 软件著作权
     */
    var customerSoftwareCopyrightList: MutableList<CustomerSoftwareCopyright> = mutableListOf()

    /**
     * 作品著作权
     */
    var customerWorksCopyrightList: MutableList<CustomerProductionCopyright> = mutableListOf()

    /**
     * 商标
     */
    var customerTrademarkInfoList: MutableList<CustomerBrandInfo> = mutableListOf()

    /**
     * ICP备案
     */
    var customerIcpInfoList: MutableList<CustomerWebsiteRecord> = mutableListOf()

}
