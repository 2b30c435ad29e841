package com.galmera.cloud.merchants.merchant.entity.dto

import java.io.Serializable

/**
 * <p>switch position dto</p>
 */
class SwitchPositionDto(
    var city: String? = null,
    var street: String? = null,
    var destLat: Double? = null,
    var destLon: Double? = null,
    var address: String? = null,
    var district: String? = null,
    var oriLat: Double? = null,
    var oriLon: Double? = null) : Serializable
