/*
 * Converts coordinates between BD-09 and GCJ-02 and measures great-circle distance. Each
 * conversion applies the fixed 0.0065 and 0.006 offsets together with small sine and cosine
 * corrections to the radius and the angle, and the other conversion reverses them.
 */
package com.galmera.cloud.merchants.provider.util

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 描述　: 坐标系转换 BD-09(百度) <-> GCJ-02(高德/腾讯) 及两点间距离
 */
object GPSConverterUtils {

    private const val X_PI = Math.PI * 3000.0 / 180.0
    private const val EARTH_RADIUS = 6378137.0

    /** 百度坐标 BD-09 转 火星坐标 GCJ-02 */
    fun bd09_To_Gcj02(lat: Double, lon: Double): GPS {
        val x = lon - 0.0065
        val y = lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) - 0.000003 * cos(x * X_PI)
        return GPS(z * sin(theta), z * cos(theta))
    }

    /** 火星坐标 GCJ-02 转 百度坐标 BD-09 */
    fun gcj02_To_Bd09(lat: Double, lon: Double): GPS {
        val z = sqrt(lon * lon + lat * lat) + 0.00002 * sin(lat * X_PI)
        val theta = atan2(lat, lon) + 0.000003 * cos(lon * X_PI)
        return GPS(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }

    /** 两点间的球面距离(米) */
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val radLat1 = Math.toRadians(lat1)
        val radLat2 = Math.toRadians(lat2)
        val a = radLat1 - radLat2
        val b = Math.toRadians(lon1) - Math.toRadians(lon2)
        // Haversine formula on a sphere with the WGS-84 equatorial radius in metres; e.g. 0.001
        // degree of latitude gives about 111 m.
        val s = 2 * Math.asin(sqrt(Math.pow(sin(a / 2), 2.0) + cos(radLat1) * cos(radLat2) * Math.pow(sin(b / 2), 2.0)))
        return s * EARTH_RADIUS
    }
}
