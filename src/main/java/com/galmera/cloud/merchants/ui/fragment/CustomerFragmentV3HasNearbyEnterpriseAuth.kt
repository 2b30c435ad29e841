package com.galmera.cloud.merchants.ui.fragment

import com.galmera.cloud.merchants.global.AuthenticationHelper

/**
 * Re-evaluated on each read; no result is kept here.
 */
internal val CustomerFragmentV3.hasNearbyEnterpriseAuth
    get() = AuthenticationHelper.checkActionAuth("A0738")
