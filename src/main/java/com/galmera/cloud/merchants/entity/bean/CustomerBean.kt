/*
 * Holds editable customer and contact fields as mutable, non-null properties, with text fields
 * starting empty and gender at 0.
 */
package com.galmera.cloud.merchants.entity.bean

class CustomerBean{
    var gender = 0
    var name =""
    /**
     * The Long ids here and below start at -1L rather than null.
     */
    var sourceChannelId = -1L
    var intentionalPhaseId = -1L
    var industryType1= ""
    var industryClassification= ""
    var country= ""
    var province= ""
    var city= ""
    var address= ""
    var websiteUrl= ""
    var description= ""
    var contactName= ""
    var englishName= ""
    var mobile= ""
    var companyPhone= ""
    var positionName= ""
    var email= ""
    var nationality= ""
    var birthDay= ""
    var hobby= ""
    var projectId = -1L
}
