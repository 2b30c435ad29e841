/*
 * Pairs a clue id with one image link; both properties are mutable.
 */
package com.galmera.cloud.merchants.entity.bean

data class AppointCluesImagesBean(

    /**
     * 线索id
     */
    var businessId: String,

    /**
     * 图片链接
     */
    var imageUrl: String
)
