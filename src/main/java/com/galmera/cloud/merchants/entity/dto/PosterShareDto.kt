/*
 * Serializable carrier pairing a share URL and title with a poster share bean; all three start
 * null.
 */
package com.galmera.cloud.merchants.entity.dto

import com.galmera.cloud.merchants.entity.bean.ResourcePosterShareBean

import java.io.Serializable

class PosterShareDto : Serializable {
    /**
     * 分享
     */
    var shareUrl:String?=null
    var shareBean: ResourcePosterShareBean? = null
    var mTitle: String?=null
}
