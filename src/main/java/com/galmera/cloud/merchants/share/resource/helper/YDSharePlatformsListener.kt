/*
 * Receives the tapped platform and whether its client app is installed.
 */
package com.galmera.cloud.merchants.share.resource.helper

interface YDSharePlatformsListener {
    fun selectSharePlatforms(installed: Boolean, media: YD_SHARE_MEDIA)
}
