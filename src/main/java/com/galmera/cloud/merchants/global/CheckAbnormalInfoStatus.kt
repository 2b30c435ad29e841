/*
 * Holds integer codes for the operationType and businessType arguments of the
 * checkAbnormalInfoStatus request; the operation codes are 1, 2 and 4, with no 3.
 */
package com.galmera.cloud.merchants.global

class CheckAbnormalInfoStatus {

    companion object {
        /**
         * 操作类型 （分配 1 ,转客户 2 ,完结 4）
         */
        const val OPERATION_TYPE_CLOSE = 4
        const val OPERATION_TYPE_ALLOT = 1
        const val OPERATION_TYPE_TO_CUSTOMER = 2

        /**
         * 业务类型（ 线索 : 1 ， 客户 2 ）
         */
        const val BUSINESS_TYPE_CLUE = 1
        const val BUSINESS_TYPE_CUSTOMER = 2
    }

}
