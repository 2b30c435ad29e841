package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 附近企业(一条): 名称、法人、成立日期、行业、经营状态, 坐标(GCJ-02)和距离(米)
 */
class NearbyEnterpriseBean(
    var name: String? = null,
    var oper_name: String? = null,
    var start_date: String? = null,
    var industry: String? = null,
    var status: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var distance: String? = null
) : Serializable
