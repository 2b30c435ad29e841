/*
 * Integer type codes, all distinct, that tell an editor which card field is being edited.
 */
package com.galmera.cloud.merchants.user.global

/**
 * Description: VcardInfoEditConstants
 */
object VcardInfoEditConstants {

    /**
     * 编辑的类型
     */
    const val EDIT_NAME = 121
    const val EDIT_EMAIL = 131
    const val EDIT_MOBILE = 141
    const val EDIT_POSITION = 151
    const val EDIT_COMPANY = 161
    const val EDIT_ADDRESS = 171
}
