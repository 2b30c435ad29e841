package com.galmera.cloud.merchants.ui.fragment

import com.galmera.cloud.merchants.global.AuthenticationHelper

/**
 * Checked again on every access, never stored.
 */
internal val CustomerFragmentV3.hasClueListAuth
    get() = AuthenticationHelper.checkActionAuth("A0015")
