/*
 * Holds a merchant customer's editable fields as mutable properties with non-null defaults. It
 * implements Serializable, so a whole instance can go through Java serialization.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class MerchantEditCustomerBean : Serializable {
    var gender: Int = 0
    var name: String = ""
    /**
     * Unlike the empty-string text fields, the Long ids sourceChannelId, intentionalPhaseId and
     * projectId start at -1.
     */
    var sourceChannelId: Long = -1
    var intentionalPhaseId: Long = -1
    var industryType1: String = ""
    var industryClassification: String = ""
    var country: String = ""
    var province: String = ""
    var city: String = ""
    var address: String = ""
    var websiteUrl: String = ""
    var description: String = ""
    var contactName: String = ""
    var englishName: String = ""
    var mobile: String = ""
    var companyPhone: String = ""
    var positionName: String = ""
    var email: String = ""
    var nationality: String = ""
    var birthDay: String = ""
    var hobby: String = ""
    var projectId: Long = -1
}
