/*
 * Receives the share kind picked from showShareTypeBottomSheet's list.
 */
package com.galmera.cloud.merchants.share.resource.helper

interface YDShareTypeListener {
    fun selectShareType(type: YD_SHARE_TYPE)
}
