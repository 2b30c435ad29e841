/*
 * Serializable legal-person record whose strings default to empty and whose car and family lists
 * start empty for each instance. Both element types are Serializable as well.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class CustomerLegalPersonInfo(
    var legalPerson : String = "",
    var backId : String = "",
    var frontId : String = "",
    var address : String = "",
    var phone : String = "",
    var customerLegalpersonCarList : MutableList<CustomerLegalPersonCar> = mutableListOf(),
    var customerLegalpersonFamilyList : MutableList<CustomerLegalPersonFamily> = mutableListOf()
) : Serializable
