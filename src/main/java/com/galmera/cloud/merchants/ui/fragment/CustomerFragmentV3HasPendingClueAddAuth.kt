package com.galmera.cloud.merchants.ui.fragment

import com.galmera.cloud.merchants.global.AuthenticationHelper

/**
 * 是否有新增待跟进线索的权限
 */
internal val CustomerFragmentV3.hasPendingClueAddAuth
    get() = AuthenticationHelper.checkActionAuth("A0016")
