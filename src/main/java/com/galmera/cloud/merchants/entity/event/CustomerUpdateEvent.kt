/*
 * Customer screen update event whose type holds one of the companion codes, defaulting to
 * TYPE_ADD.
 */
package com.galmera.cloud.merchants.entity.event

/**
 * 客户界面 - 界面更新
 */
data class CustomerUpdateEvent(var type: Int = 0) {
    /**
     * Codes run from 0 to 6 with no gaps.
     */
    companion object {
        const val TYPE_ADD = 0 //新增
        const val TYPE_EDIT = 1 //编辑
        const val TYPE_ALLOT_RESOURCE_TO_CUSTOMER = 2 //物业分配给客户
        const val TYPE_CLOSE = 3
        const val TYPE_DELETE = 4
        const val TYPE_CUSTOMER_ALLOT = 5 //客客户分配
        const val TYPE_CLUE_ALLOT = 6 //线索客户分配【分配给其他人】

    }
}
