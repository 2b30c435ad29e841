package com.galmera.cloud.merchants.entity.event

/**
 * 线索界面 - 界面更新
 */
data class ClueUpdateEvent(var type: Int = 0) {
    /**
     * type holds one of these codes, and the default 0 means TYPE_ADD.
     */
    companion object {
        const val TYPE_ADD = 0 //新增
        const val TYPE_EDIT = 1 //编辑
        const val TYPE_TO_CUSTOMER = 2 //转换为客户
        const val TYPE_ALLOT = 3 //分派
    }
}
