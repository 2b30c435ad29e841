/*
 * Holds a city name and its "longitude,latitude" text, and exposes latitude and longitude getters
 * that parse that text on first read and then share one cached pair.
 */
package com.galmera.cloud.merchants.entity.bean

data class City(
    val location: String,
    val name: String
) {

    /** Cached (latitude, longitude) parsed from "longitude,latitude" in [location] */
    var locations: Pair<Double, Double>? = null

    val latitude: Double
        get() {
            if (locations == null) {
                val split = location.split(",")
                // For "116.4,39.9" this stores (39.9, 116.4); a value without a comma or with
                // non-numeric parts throws here and nothing is cached.
                locations = Pair(split[1].toDouble(), split[0].toDouble())
            }
            return locations?.first ?: 0.0
        }

    val longitude: Double
        get() {
            if (locations == null) {
                val split = location.split(",")
                locations = Pair(split[1].toDouble(), split[0].toDouble())
            }
            return locations?.second ?: 0.0
        }

}
