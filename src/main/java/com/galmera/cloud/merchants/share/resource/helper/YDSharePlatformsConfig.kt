/*
 * One platform entry parsed by resolvePlatforms; shareType lists the share kinds that show it.
 */
package com.galmera.cloud.merchants.share.resource.helper

import java.io.Serializable

data class YDSharePlatformsConfig(
    val shareName: String,
    val shareImage: String,
    val shareMedia: YD_SHARE_MEDIA,
    val shareType: List<YD_SHARE_TYPE>
) : Serializable
