/*
 * A POI row whose position is in a nested Location. location and its lat and lng may each be null,
 * so reading coordinates takes two null checks.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 地图检索返回的一个 POI，字段可为空
 */
class NearbyPoiInfoBean : Serializable {
    var uid: String? = null
    var name: String? = null
    var address: String? = null
    var location: Location? = null

    class Location : Serializable {
        var lat: Double? = null
        var lng: Double? = null
    }
}
