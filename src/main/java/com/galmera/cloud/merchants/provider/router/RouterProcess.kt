/*
 * Route path constants for the to-do and approval pages. Values come from two sources: most are
 * built from GROUP_PROCESS, while OVER_TIME_INFO, SYSTEM_TASK_DETAILS, SYSTEM_TASK_DETAILS_V3 and
 * TASK_HISTORY_RECORD are full literals under "/task/".
 */
package com.galmera.cloud.merchants.provider.router

/**
 * 待办模块
 */
object RouterProcess {

    /**
     * Private, so only this object builds on it; editing it moves every GROUP_PROCESS route at
     * once but none of the "/task/" literals.
     */
    private const val GROUP_PROCESS = "/Process/"

    /**
     * 审批详情
     */
    const val WORK_FLOW_APPROVAL_DETAIL = GROUP_PROCESS + "/workFlowApprovalDetail"

    /**
     * 超时原因
     */
    const val OVER_TIME_INFO = "/task/over_time_info"

    /**
     * 系统任务详情
     */
    const val SYSTEM_TASK_DETAILS = "/task/system_task_details"

    /**
     * 系统任务详情V3
     */
    const val SYSTEM_TASK_DETAILS_V3 = "/task/system_task_details_v3"

    /**
     * 审批详情(web)
     */
    const val WORK_FLOW_APPROVAL_WEB_DETAIL = GROUP_PROCESS + "/workFlowApprovalWebDetail"

    /**
     * 代办列表
     */
    const val PROCESS_LIST = GROUP_PROCESS + "/process_list"

    /**
     * 代办筛选
     */
    const val SEARCH = GROUP_PROCESS + "/search"

    /**
     * 历史记录
     */
    const val TASK_HISTORY_RECORD = "/task/history_record"

    /**
     * 套打模板选择
     */
    const val CONST_SELECT = GROUP_PROCESS + "/const_select"

    /**
     * 自由流审批套壳界面
     */
    const val COMPONENTS_CONFIG = GROUP_PROCESS + "/ComponentsConfig"

    /* 业务流程配置 */
    const val PROCESS_BUSINESS_NAME_CHANGE = GROUP_PROCESS + "/process_business_name_change"
    /**
     * These continue the business-process routes that begin with PROCESS_BUSINESS_NAME_CHANGE,
     * eleven in all, each GROUP_PROCESS plus a lowercase underscore suffix that need not repeat
     * the constant name, e.g. PROCESS_LEASE_ORDER uses "/lease_order".
     */
    const val PROCESS_TERMINATION_AGREEMENT = GROUP_PROCESS + "/process_termination_agreement"
    const val PROCESS_PROPERTY_CHANGES = GROUP_PROCESS + "/process_property_changes"
    const val PROCESS_HOUSING_EDIT_PROCESS = GROUP_PROCESS + "/housing_edit_process"
    const val PROCESS_LATE_FEE_DEDUCTION = GROUP_PROCESS + "/process_late_fee_deduction"
    const val PROCESS_LEASE_CONTRACT = GROUP_PROCESS + "/lease_contract"
    const val PROCESS_LEASE_CONTRACT_ENTER_PROCESS = GROUP_PROCESS + "/lease_contract_enter_process"
    const val PROCESS_LEASE_CONTRACT_OUTGOING_PROCESS = GROUP_PROCESS + "/lease_contract_outgoing_process"
    const val PROCESS_LEASE_ORDER = GROUP_PROCESS + "/lease_order"
    const val PROCESS_INDUSTRIAL_STANDARD_PRICE = GROUP_PROCESS + "/process_industrial_standard_price"
    const val PROCESS_POWER_OUTAGE_NOTICE = GROUP_PROCESS + "/process_power_outage_notice"

}
