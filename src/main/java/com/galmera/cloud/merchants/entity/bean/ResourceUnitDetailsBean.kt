/*
 * Holds the detailed state of one room unit: prices, valuation modes, and the names and dates of
 * the current contract, order and reservation. The nested reservation object carries the
 * reserver's details, and ignoreField controls which fields the GetFieldMap base reflects over.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable
import java.lang.reflect.Field

class ResourceUnitDetailsBean : GetFieldMap(), Serializable {


    var roomReservationVO: ResourceUnitReservedDetailsBean? = null

    var roomIgnore: String = ""

    var roomPrice: Double = 0.0

    var roomPropertyPrice: Double = 0.0

    var isReserved: Int? = null

    var reservedId: Int? = null

    var reservedCreator: String? = null

    var rentValuationMode: Int? = null

    var propertyValuationMode: Int? = null

    var roomUnit: Int = 0

    var contractCustomerName: String = ""

    var contractStartTime: String? = ""

    var contractEndTime: String? = ""

    var orderCustomerName: String = ""

    var orderEndTime: String? = ""

    var orderStartTime: String? = ""

    fun isReservedCode(): Boolean {
        // This follows the same rule as ResourceUnitBean.isReserved: only code 6 is true, and null
        // is false.
        return isReserved == 6
    }

    /**
     * Unlike ResourceUnitBean, this skips only synthetic fields and serialVersionUID.
     */
    override fun ignoreField(field: Field): Boolean {
        if (field.isSynthetic) {
            return true
        }
        return "serialVersionUID" == field.getName()
    }
}
