package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 附近企业查询结果: 当前页和总数
 */
class NearbyEnterpriseParentBean(
    var data: MutableList<NearbyEnterpriseBean>? = null,
    var totalRecord: Long? = null
) : Serializable
