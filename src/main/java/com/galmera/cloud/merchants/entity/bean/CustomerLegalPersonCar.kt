/*
 * Serializable record of one vehicle: plate number, brand and model, each defaulting to empty.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class CustomerLegalPersonCar(
    var licensePlateNumber: String = "",
    var vehicleBrand: String = "",
    var vehicleModel: String = ""
) : Serializable
