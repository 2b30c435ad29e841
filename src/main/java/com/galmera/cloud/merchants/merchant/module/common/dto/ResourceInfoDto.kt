/*
 * Carries a nullable list of resource entries as a detail-info result; it stays null until
 * something assigns it.
 */
package com.galmera.cloud.merchants.merchant.module.common.dto

import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.bean.ResourceInfoBean

class ResourceInfoDto : IDetailInfoResultBean {
    var resourceList : List<ResourceInfoBean>? = null
}
