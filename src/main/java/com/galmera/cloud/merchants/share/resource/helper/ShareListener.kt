/*
 * Callbacks for one share action: start, result and error, plus the cancel callback inherited from
 * YDShareCancelListener.
 */
package com.galmera.cloud.merchants.share.resource.helper

interface ShareListener : YDShareCancelListener {

    /**
     * 分享开始
     */
    fun onStartShare()

    /**
     * 分享结果
     */
    fun onResult()

    /**
     * 分享错误
     */
    fun onError(throwable: Throwable?)
}
