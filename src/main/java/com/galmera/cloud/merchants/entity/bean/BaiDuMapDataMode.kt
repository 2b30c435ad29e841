/*
 * Gson reply wrapper in which each field accepts two JSON key names: status or code, and results
 * or data.
 */
package com.galmera.cloud.merchants.entity.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 百度地图地点检索的返回: {"status":0,"message":"ok","results":[...]}
 */
class BaiDuMapDataMode<T : Any> : Serializable {
    @SerializedName(value = "status", alternate = ["code"])
    var code: Int = 0

    var message: String? = null

    /**
     * Reading it before deserialization has set it throws.
     */
    @SerializedName(value = "results", alternate = ["data"])
    lateinit var data: T
}
