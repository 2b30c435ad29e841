/*
 * YDTypeEnumSerializer stores these ordinals in JSON, so the constant order matters.
 */
package com.galmera.cloud.merchants.share.resource.helper

enum class YD_SHARE_TYPE {
    IMAGE_SHARE, URL_SHARE
}
