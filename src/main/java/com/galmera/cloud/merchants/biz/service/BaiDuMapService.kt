/*
 * Declares a single keyword place search against the Baidu Map place API. Unlike the other
 * services, it sends no Authorization header, authenticates through the ak query parameter and
 * parses the reply into BaiDuMapDataMode.
 */
package com.galmera.cloud.merchants.biz.service

import com.galmera.cloud.merchants.entity.bean.BaiDuMapDataMode
import com.galmera.cloud.merchants.merchant.entity.bean.NearbyPoiInfoBean

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Query

interface BaiDuMapService {

    @GET
    (value = "place/v2/search")
    /**
     * Only keyWord and location must be given. With the defaults, a call asks for page 0 of 20
     * JSON results tagged 写字楼, with radius 100000.
     */
    fun getBaiDuPoiDatas(

    // 分页大小
    @Query(value = "page_size")
    page_size: Int = 20,
    // 分页
    @Query(value = "page_num")
    page_num: Int = 0,
    @Query(value = "query")
    keyWord: String,

    // 经纬度 纬度在前经度在后
    @Query(value = "location")location: String,

    @Query(value = "output")
    output: String = "json",

    @Query(value = "tag")
    tag: String = "写字楼",

    @Query(value = "radius")
    radius: Int = 100000,

    @Query(value = "ak")
    ak: String = "YOUR_BAIDU_MAP_AK"

    ):Flowable<BaiDuMapDataMode<List<NearbyPoiInfoBean>>>

}
