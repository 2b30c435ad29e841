/*
 * Result bean holding a nullable list of string-keyed maps instead of typed fields.
 */
package com.galmera.cloud.merchants.merchant.module.order.dto

import com.google.gson.internal.LinkedHashTreeMap
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean

class CostInfoDto : IDetailInfoResultBean {
    var list: List<LinkedHashTreeMap<String, Any>>? = null
}
