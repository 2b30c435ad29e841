/*
 * Holds a reservation's start and end time as nullable strings that default to empty. As a plain
 * class, its equality is identity.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class ReserveBean : Serializable {

    var reserveEndTime: String? = ""
    var reservedStartTime: String? = ""
}
