package com.galmera.cloud.merchants.entity.imodel

import com.galmera.cloud.merchants.provider.entity.eum.ResourceUseWays

/**
 * IBuildingModel and IUnitModel extend this; only isSale is mutable, and the rest are read-only.
 */
interface IDetailsModel {

    /** 身份ID */
    val id: String

    /** 别名 */
    val alias: String

    /** 名字 */
    val name: String

    /** 介绍 */
    val introduce: String?

    /** 头图 */
    val headImage: String?

    /** 轮播图 */
    val headImages: List<String>?

    /** 用途 */
    val useWay: ResourceUseWays?

    /** 用途 */
    val useWays: List<ResourceUseWays>?

    /** 纬度 */
    val lat: Double

    /** 经度 */
    val lng: Double

    /** 是否卖出 */
    var isSale: Boolean
}
