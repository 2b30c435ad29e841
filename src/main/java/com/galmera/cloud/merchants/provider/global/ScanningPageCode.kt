/*
 * Holds the integer page codes, grouped by hex range, plus a separate request code of 100 for
 * image results.
 */
package com.galmera.cloud.merchants.provider.global

object ScanningPageCode {

    const val DEFAULT_PAGE:Int = 0x0

    const val ALL_PAGE:Int = 0x01

    const val CLUE_AND_CUSTOMER_PAGE:Int = 0x1000

    const val CLUE_PAGE:Int = 0x1001

    const val CUSTOMER_PAGE:Int = 0x1002

    const val GENERAL_PAGE:Int = 0x2003

    const val REQUEST_CODE_IMAGE = 100

}
