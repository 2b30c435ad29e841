/*
 * Carries the rent increase period entries for one named resource, and both fields start as null.
 */
package com.galmera.cloud.merchants.merchant.entity.dto

import com.galmera.cloud.merchants.merchant.entity.bean.RentRiseBean

import java.util.ArrayList

/**
 * <p>租金递增信息 dto</p>
 */
class RentRiseDto {
    var periodInfos: ArrayList<RentRiseBean>? = null
    var resourceName: String? = null
}
