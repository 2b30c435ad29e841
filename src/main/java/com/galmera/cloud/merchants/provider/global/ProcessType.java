/*
 * Lists the approval workflow types, and each constant holds the process definition key string
 * that getProcessDefKey returns. The constructor sets the key for each constant, but
 * setProcessDefKey can still change it, and because an enum constant is one shared instance, a
 * change is seen everywhere the key is read. Keys are not unique across constants, so a key cannot
 * be relied on to identify a single constant. Four plain String constants at the end name
 * collection and press codes and are not tied to any enum constant.
 */
package com.galmera.cloud.merchants.provider.global;

public enum ProcessType {
    /**
     * Keys are returned exactly as written here, so suffixes such as V2 and spellings such as
     * nullifie are part of the value.
     */
    COOPERATE_BUSINESS_ORDER_CHECK_PROCESS("cooperate_business_order_check_process"),
    /**
     * 合作业务合同递交
     */
    COOPERATE_BUSINESS_CONTRACT_CHECK("cooperate_business_contract_processV2"),
    /**
     * 合同重签
     */
    PUBLIC_COOPERATE_BUSINESS_CONTRACT_CHECK_PROCESS("public_cooperate_business_contract_check"),
    /**
     * 公租新增订单
     */
    PUBLIC_COOPERATE_BUSINESS_ORDER_CHECK_PROCESS("public_cooperate_business_order_check"),
    /**
     * 租约变更(私租解约)
     */
    LEASE_CONTRACT_TERMINATION_PROCESS("lease_contract_termination_processV2"),
    /**
     * 租约变更(私租进场)
     */
    LEASE_CONTRACT_ENTER_PROCESS("lease_contract_enter_process"),
    /**
     * 租约变更(私租出场)
     */
    LEASE_CONTRACT_OUTGOING_PROCESS("lease_contract_outgoing_process"),
    /**
     * 私租到访
     */
    CUSTOMER_VISITING_CHECK_PROCESS("customer_visiting_check_process"),
    /**
     * 报修申请
     */
    REPAIR_APPLY_PROCESS("repair_apply_process"),
    /**
     * 债务减免
     */
    LATE_CHARGES_REDUCE_PROCESS("late_charges_reduce_check_processV2"),
    /**
     * 停电申请
     */
    POWER_OFF_PROCESS("power_off_process"),
    /**
     * 申请来电
     */
    POWER_ON_PROCESS("power_on_process"),
    /**
     * 车位租赁
     */
    PARKING_LOT_ORDER_CHECK_PROCESS("parking_lot_order_check_process"),

    /**
     * 车位合同递交
     */
    PARKING_LOT_CONTRACT_CHECK_PROCESS("parking_lot_contract_check_process"),

    /**
     * 调整账单审核申请
     */
    DUE_CHARGES_BILL_ADJUST_PROCEE("due_charges_adjust_check_process"),


    /**
     * 分户（公租）
     */
    HOUSING_SEPARATION_AND_APPROVAL_PROCESS("housing_separation_and_approval_processV2"),
    /**
     * 房源信息变更
     */
    HOUSING_EDIT_PROCESS("housing_edit_process"),
    /**
     * 业务滞纳金审核
     */
    DUE_CHARGES_REDUCE_PROCESS("late_charges_reduce_check_processV2"),
    /**
     * 停电申请审核
     */
    POWER_OFF_NOTICE_PROCESS("power_off_notice_processV2"),
    /**
     * 业务客户变更（公租）
     */
    CUSTOMER_BUSINESSINFO_ALTERATION_PROCESS("customer_businessinfo_alteration_process"),
    /**
     * 公租递交
     */
    COOPERATE_BUSINESS_CONTRACT_CHECK_TRANSFER("cooperate_business_contract_check_transfer"),
    /**
     * 减租
     */
    COOPERATE_BUSINESS_CONTRACT_CHECK_REDUCTION_RENT("lease_contract_reduction_process"),
    /**
     * Not to be confused with the constant above: this key is
     * cooperate_business_contract_check_reduction_rent, while
     * COOPERATE_BUSINESS_CONTRACT_CHECK_REDUCTION_RENT maps to lease_contract_reduction_process.
     */
    OLD_LEASE_SHRINK_COOPERATE("cooperate_business_contract_check_reduction_rent"),
    /**
     * 私租定价审核流程
     */
    STANDARD_PRICE_APPROVAL_PROCESS("standard_price_approval_process"),
    /**
     * 销售定金合同
     * 销售正式合同
     */
    SALE_CONTRACT_APPROVAL_PROCESS("sale_contract_approval_process"),
    /**
     * 销售定价
     * 销售定价续费
     * 销售定价修改
     */
    SALE_PRICE_STANDARD_APPROVAL_PROCESS("sale_price_standard_approval_process"),
    /**
     * 销售订单
     */
    SALE_ORDER_APPROVAL_PROCESS("sale_order_approval_process"),
    /**
     * 作废订单(公租私租)
     */
    ORDER_ABORT_AUDIT("nullifie_cooperate_order"),
    /**
     * 作废合同(公租私租)
     */
    CONTRACT_ABORT_AUDIT("nullifie_business_contract"),
    /**
     * 租约中修改价格
     */
    LEASE_EDIT_PRICE("standard_price_edit_approval_process"),
    /**
     * 私租新增定价
     */
    RENT_NEW_HOUSE_PRICE("standard_price_approval_processV2"),
    /**
     * 楼层信息变更
     */
    FLOOR_EDIT_AUDIT("floor_edit_process"),
    /**
     * 分期信息变更
     */
    STAGE_EDIT_AUDIT("staging_edit_process"),
    /**
     * 楼栋信息变更
     */
    BUILDING_EDIT_AUDIT("building_edit_process"),
    /**
     * 项目信息变更
     */
    PROJECT_EDIT_AUDIT("parkProject_edit_process"),
    /**
     * 业务客户信息变更
     */
    BUSINESS_CHANGE("business_info_change_process"),
    /**
     * 房源预留
     */
    HOUSE_RESERVE_AUDIT("resource_reserve_audit_process"),
    /**
     * 租金收缩流程
     */
    SHRINK_RENT("cooperate_business_rent_order_check_process"),
    /**
     * 面积补差批量审核（公租）
     */
    AREA_COMPENSATION_BATCH("area_compensation_batch_process"),
    /**
     * 流程ID:面积补差确认
     */
    AREA_COMPENSATION("area_compensation_process"),
    /**
     * 销售解除合同
     */
    SALE_CONTRACT_DISCARD_PROCESS("sale_contract_discard_process"),

    //销售订单变更审批
    SALE_ORDER_CHANGE_APPROVAL_PROCESS("sale_order_change_approval_process"),
    //销售订单作废审批
    SALE_ORDER_DISCARD_PROCESS("sale_order_discard_process"),

    /**
     * Its key, resource_import_update_process, does not repeat the constant's BUILDING wording, so
     * search by key when tracing a process.
     */
    BUILDING_INFO_IMPORT_UPDATE("resource_import_update_process"),
    /**
     * 销售价格导入修改
     */
    SALE_PRICE_IMPORT_UPDATE("saleprice_import_update_process"),
    /**
     * 租赁价格导入修改
     */
    RENT_PRICE_IMPORT_UPDATE("standard_price_import_update_process"),

    /**
     * Despite the SHRINK_RENT prefix, this key is housing_split_process and differs from the key
     * of SHRINK_RENT itself.
     */
    SHRINK_RENT_SPIT("housing_split_process"),
    /**
     * 财务减免审批
     */
    FINANCE_MITIGATE("finance_mitigate_amount_process"),

    /**
     * 重新出租
     */
    RERENT_CONTRACT("lease_contract_relet_process"),
    /**
     * The semicolon closes the constant list; new constants go above it, and each needs a key for
     * the constructor.
     */
    ;

    /**
     * Not final, so setProcessDefKey can replace it on the shared constant.
     */
    private String processDefKey;

    ProcessType(String processDefKey) {
        this.processDefKey = processDefKey;
    }

    /**
     * LATE_CHARGES_REDUCE_PROCESS and DUE_CHARGES_REDUCE_PROCESS both return
     * late_charges_reduce_check_processV2, so mapping a key back to a constant can match more than
     * one.
     */
    public String getProcessDefKey() {
        return processDefKey;
    }

    /**
     * Changes the key for every holder of this constant for the rest of the process, with no check
     * for null or duplicate keys.
     */
    public void setProcessDefKey(String processDefKey) {
        this.processDefKey = processDefKey;
    }

    /**
     * 善合租催收
     */
    public static final String RENT_COLLECTION = "rent_collection";
    /**
     * 善合租催缴
     */
    public static final String RENT_PRESS = "rent_press";
    /**
     * 善合销催收
     */
    public static final String SALES_COLLECTION = "sales_collection";
    /**
     * 善合销催缴
     */
    public static final String SALES_PRESS = "sales_press";
}
