/*
 * Given install state, target, ShareInfo and an insideHandle lambda, answers with a Boolean.
 */
package com.galmera.cloud.merchants.share.resource.helper

interface YDShareInterceptListener {
    fun onShareIntercept(
        installed: Boolean,
        media: YD_SHARE_MEDIA,
        info: ShareInfo,
        insideHandle: () -> Unit
    ): Boolean
}
