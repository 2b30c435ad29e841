/*
 * Returns AuthenticationHelper.checkActionAuth's answer for action code "A022" unchanged.
 */
package com.galmera.cloud.merchants.ui.fragment

import com.galmera.cloud.merchants.global.AuthenticationHelper

internal fun CustomerFragmentV3.checkAddCustomerAuth() = AuthenticationHelper.checkActionAuth("A022")
