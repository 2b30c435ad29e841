/*
 * Holds the request code constant shared by this package's location screens.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view

object LBSConstant {
    const val RESET_LOCATION_CODE = 1000 //选择重新定位请求码
}
