/*
 * Holds the integer flags and string keys used by follow-up tasks: completion state, task creator,
 * task state, list-entry mode, save-or-commit action, and the keys for passing or storing customer
 * and follow-up data. Values repeat across groups (2 means customer-created, overdue and to-do),
 * so compare a value only within its own group.
 */
package com.galmera.cloud.merchants.provider.global

object FlowUpTaskConstant {
    //完成
    const val FOLLOWED_UP:Int = 1
    //未完成
    const val TO_BE_FOLLOWED_UP:Int = 0
    //系统
    const val TASK_CREATE_TYPE_SYSTEM:Int = 1
    //客户
    const val TASK_CREATE_TYPE_CUSTOMER:Int = 2
    //逾期
    const val TASK_OVERDUE:Int = 2
    //待提交
    const val TASK_STATE_TODO:Int = 2
    //逾期
    const val TASK_STATE_OVERDUE:Int = 1
    //已完成
    const val TASK_STATE_OVER:Int = 3

    /**
     * The two storage keys differ only in their middle word, so each constant reads and writes its
     * own entry.
     */
    const val SAVE_CUSTOMER_ID_KEY:String = "flow_up_save_customer_id_key"
    const val SAVE_FLOW_UP_INFO_KEY:String = "flow_up_save_flow_up_info_key"
    //1代表是从我的任务入口进入的
    const val IS_MY_TASK:Int = 1
    //0 代表全部
    const val ALL_TASK:Int = 0
    //2 暂存
    const val WRITE_FLOW_TASK_SAVE:Int = 2
    //1 提交
    const val WRITE_FLOW_TASK_COMMIT:Int = 1
    //是否是个客户跟进
    const val IS_CUSTOMER_FOLLOWUP:String = "is_customer_followup"
    //是否是公共资源池
    const val IS_PUB_RES_POOL:String = "isPubResPool"
    const val FOLLOW_UP_TYPE:String = "follow_up_type"
    /**
     * A generic 0/1 pair for yes-or-no fields that have no constant of their own.
     */
    const val CONSTANT_NO = 0
    const val CONSTANT_YES = 1
}
