/*
 * Starts driving navigation in the Baidu or Amap app through their URI schemes, passing the
 * origin, the destination, their names and the calling package. Baidu takes BD-09 coordinates and
 * Amap takes GCJ-02.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 描述　: 唤起百度地图 / 高德地图的驾车导航
 */
object MapNavUtils {

    /** 百度地图, 坐标为 BD-09 */
    fun openBaiDuNav(context: Context, oriLat: Double, oriLon: Double, oriName: String?,
                     destLat: Double, destLon: Double, destName: String?) {
        // Names are URI-encoded, and a null name becomes empty.
        val uri = "baidumap://map/direction?origin=latlng:$oriLat,$oriLon|name:${Uri.encode(oriName ?: "")}" +
                "&destination=latlng:$destLat,$destLon|name:${Uri.encode(destName ?: "")}&coord_type=bd09ll&mode=driving&src=${context.packageName}"
        start(context, uri)
    }

    /** 高德地图, 坐标为 GCJ-02 */
    fun openGaoDeNav(context: Context, oriLat: Double, oriLon: Double, oriName: String?,
                     destLat: Double, destLon: Double, destName: String?) {
        val uri = "amapuri://route/plan/?sourceApplication=${context.packageName}&slat=$oriLat&slon=$oriLon&sname=${Uri.encode(oriName ?: "")}" +
                "&dlat=$destLat&dlon=$destLon&dname=${Uri.encode(destName ?: "")}&dev=0&t=0"
        start(context, uri)
    }

    private fun start(context: Context, uri: String) {
        // NEW_TASK lets a non-activity context start the map app; if the app is missing,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
