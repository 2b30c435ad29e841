/*
 * Receives option lists for customer-information dialogs from JSON, with each list under its own
 * dotted key.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import com.google.gson.annotations.SerializedName

class DialogDataBean {
    /**
     * Gson matches each dotted name as one literal top-level key, not as a nested path, so a key
     * missing from the JSON leaves that list as the empty ArrayList set here.
     */
    @SerializedName("CustomerInfo.enterpriseStageType")
    var customerInfoEnterpriseStageType: List<TypeItem> = ArrayList()
    @SerializedName("CustomerInfo.serviceArea")
    var customerInfoServiceArea: List<TypeItem> = ArrayList()
    @SerializedName("CustomerInfo.companyLevel")
    var customerInfoCompanyLevel: List<TypeItem> = ArrayList()
    @SerializedName("CustomerInfo.maketStandingType")
    var customerInfoMaketStandingType: List<TypeItem> = ArrayList()
    @SerializedName("CustomerInfo.companyType")
    var customerInfoCompanyType: List<TypeItem> = ArrayList()
    @SerializedName("CustomerInfo.listType")
    var customerInfoListType: List<TypeItem> = ArrayList()
    @SerializedName("CustomerInfo.strategicEmerging")
    var customerInfoStrategicEmerging: List<TypeItem> = ArrayList()
    @SerializedName("CustomerInfo.serviceType")
    var customerInfoServiceType: List<TypeItem> = ArrayList()

}
