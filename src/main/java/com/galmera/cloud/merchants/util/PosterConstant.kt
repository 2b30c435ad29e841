/*
 * Holds share and preview URL templates for project, building and apartment posters, each adding a
 * hash route to MerchantsConstant.POSTER_IMG_SHARE_URL. Every template takes three %s arguments,
 * in the order id, no, status. The preview versions also add preview=1 after id.
 */
package com.galmera.cloud.merchants.util

import com.galmera.cloud.merchants.provider.global.MerchantsConstant

object PosterConstant {
    var POSTER_IMG_SHARE_PARK_URL: String = MerchantsConstant.POSTER_IMG_SHARE_URL + "#/project?id=%s&no=%s&status=%s"
    var POSTER_IMG_SHARE_BUILDING_URL: String = MerchantsConstant.POSTER_IMG_SHARE_URL + "#/build?id=%s&no=%s&status=%s"
    var POSTER_IMG_SHARE_UNIT_URL: String = MerchantsConstant.POSTER_IMG_SHARE_URL + "#/apartment?id=%s&no=%s&status=%s"

    var POSTER_IMG_SHARE_PARK_PREVIEW_URL: String = MerchantsConstant.POSTER_IMG_SHARE_URL + "#/project?id=%s&preview=1&no=%s&status=%s"
    var POSTER_IMG_SHARE_BUILDING_PREVIEW_URL: String = MerchantsConstant.POSTER_IMG_SHARE_URL + "#/build?id=%s&preview=1&no=%s&status=%s"
    var POSTER_IMG_SHARE_UNIT_PREVIEW_URL: String = MerchantsConstant.POSTER_IMG_SHARE_URL + "#/apartment?id=%s&preview=1&no=%s&status=%s"
}
