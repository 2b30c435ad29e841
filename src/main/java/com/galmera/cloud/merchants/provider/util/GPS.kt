package com.galmera.cloud.merchants.provider.util

import java.io.Serializable

/**
 *  描述　: 经纬度
 */
data class GPS(var lat: Double = 0.0, var lon: Double = 0.0) : Serializable
