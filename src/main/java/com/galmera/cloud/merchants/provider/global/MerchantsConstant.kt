/*
 * Keeps app-wide values in a singleton object that lives for the whole process. It holds three
 * kinds of member. Plain vals are fixed once the object is initialised. Vars with a private setter
 * can be changed only inside this object, which has no code that changes them, so they keep their
 * starting values. Public vars can be reassigned by any caller, and every reader sees the last
 * value written.
 */
package com.galmera.cloud.merchants.provider.global

/**
 * App的一些静态的常量类，存放再App生命周期全程
 */
object MerchantsConstant {
    /**
     * Public and mutable, and false unless some caller sets it.
     */
    var IS_DEVELOP_ENVIRONMENT: Boolean = false

    //待办
    val PROCESS_TODO = 0
    /**
     * 任务认领类型
     */
    var TASK_TYPE_TO_CLAIM = 1
        /**
         * Task types run 1 to 4 in the order claim, start, in progress, finished.
         */
        private set
    var TASK_TYPE_TO_START = 2
        private set
    var TASK_TYPE_TO_HAVING = 3
        private set
    var TASK_TYPE_TO_FINISHED = 4
        private set
    /**
     * Pairs with PROCESS_TODO: 0 for to-do and 1 for done.
     */
    var PROCESS_HAVE_DONE = 1
        private set

    /**
     * Unlike their neighbours, these two have a public setter, so any caller can change the order
     * and contract type codes.
     */
    var PROCESS_ORDER_TYPE = 1
    var PROCESS_CONTRACT_TYPE = 2

    var ASSISTANT_CONFIG_KEY = "assistant_config_key"
        private set

    /**
     * Each process key is read from ProcessType once, when this object first initialises, and
     * cannot be reassigned afterwards.
     */
    val PROCESS_ORDER = ProcessType.COOPERATE_BUSINESS_ORDER_CHECK_PROCESS.processDefKey


    val PROCESS_CONTRACT = ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK.processDefKey

    val PROCESS_TERMINATION_AGREEMENT = ProcessType.LEASE_CONTRACT_TERMINATION_PROCESS.processDefKey

    val PROCESS_PROPERTY_CHANGES = ProcessType.HOUSING_SEPARATION_AND_APPROVAL_PROCESS.processDefKey

    val PROCESS_POWER_OUTAGE_NOTICE = ProcessType.POWER_OFF_NOTICE_PROCESS.processDefKey

    val PROCESS_LATE_FEE_DEDUCTION = ProcessType.LATE_CHARGES_REDUCE_PROCESS.processDefKey


    val PROCESS_BUSINESS_NAME_CHANGE = ProcessType.CUSTOMER_BUSINESSINFO_ALTERATION_PROCESS.processDefKey

    val PROCESS_INDUSTRIAL_STANDARD_PRICE = ProcessType.STANDARD_PRICE_APPROVAL_PROCESS.processDefKey

    val PROCESS_LEASE_CONTRACT_ENTER_PROCESS = ProcessType.LEASE_CONTRACT_ENTER_PROCESS.processDefKey

    val PROCESS_HOUSING_EDIT_PROCESS = ProcessType.HOUSING_EDIT_PROCESS.processDefKey

    val PROCESS_LEASE_CONTRACT_OUTGOING_PROCESS = ProcessType.LEASE_CONTRACT_OUTGOING_PROCESS.processDefKey

    val PROCESS_SALE_PRICE_STANDARD = ProcessType.SALE_PRICE_STANDARD_APPROVAL_PROCESS.processDefKey

    val PROCESS_SALE_CONTRACT = ProcessType.SALE_CONTRACT_APPROVAL_PROCESS.processDefKey

    val ORDER_OBSOLETE_AUDIT = ProcessType.ORDER_ABORT_AUDIT.processDefKey

    val CONTRACT_OBSOLETE_AUDIT = ProcessType.CONTRACT_ABORT_AUDIT.processDefKey

    val LEASE_EDIT_PRICE = ProcessType.LEASE_EDIT_PRICE.processDefKey

    val RENT_NEW_HOUSE_PRICE = ProcessType.RENT_NEW_HOUSE_PRICE.processDefKey

    /**
     * Names of the review steps in the lease entry and outgoing processes, kept as plain strings.
     */
    var LEASE_CONTRACT_ENTER_FINANCE_CHECK = "leaseContractEnterFinanceCheck"
        private set
    var LEASE_CONTRACT_ENTER_PROPERTY_CHECK = "leaseContractEnterPropertyCheck"
        private set
    /**
     * Kept as the string "101", not a number, so compare it as text.
     */
    var APP_TYPE = "101"
        private set
    var LEASE_CONTRACT_OUTGOING_FINANCE_CHECK1 = "leaseContractOutgoingFinanceCheck1"
        private set
    var LEASE_CONTRACT_OUTGOING_PROPERTY_CHECK = "leaseContractOutgoingPropertyCheck"
        private set
    var LEASE_CONTRACT_OUTGOING_FINANCE_CHECK2 = "leaseContractOutgoingFinanceCheck2"
        private set
    var LEASE_CONTRACT_OUTGOING_FINANCE_CHECK3 = "leaseContractOutgoingFinanceCheck3"
        private set
    var LEASE_CONTRACT_OUTGOING_FINANCE_REFUND = "leaseContractOutgoingFinanceRefund"
        private set

    var PAGER_CONFIGER = "app_pager_config"
        private set
    /**
     * Public, mutable and blank at start, so what they hold depends on whichever assignment ran
     * last.
     */
    var API_ADMIN = "";
    var UPDATE_URL = "";
    var POSTER_IMG_SHARE_URL = "";
    var ASSISTANT_SHARE_URL = "";
    var WX_APP_ID = ""
    var WX_MINI_PROGRAM_TYPE = 1
    var USER_MINI_PROGRAM_CONFIG = false
}
