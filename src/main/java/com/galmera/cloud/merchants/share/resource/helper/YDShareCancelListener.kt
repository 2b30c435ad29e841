/*
 * Single cancel callback for a share, extended by ShareListener.
 */
package com.galmera.cloud.merchants.share.resource.helper

interface YDShareCancelListener {

    /**
     * 取消分享
     */
    fun onCancel()
}
