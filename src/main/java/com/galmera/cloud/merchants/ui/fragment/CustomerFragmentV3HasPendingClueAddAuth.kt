package com.galmera.cloud.merchants.ui.fragment

import com.galmera.cloud.merchants.global.AuthenticationHelper

/**
 * 是否有新增待跟进线索的权限
 */
internal fun CustomerFragmentV3.checkPendingClueAddAuth() = AuthenticationHelper.checkActionAuth("A0016")
