/*
 * Returns AuthenticationHelper.checkActionAuth's answer for action code "A0015" unchanged.
 */
package com.galmera.cloud.merchants.ui.fragment

import com.galmera.cloud.merchants.global.AuthenticationHelper

internal fun CustomerFragmentV3.checkClueListAuth() = AuthenticationHelper.checkActionAuth("A0015")
