package com.galmera.cloud.merchants.merchant.module.career.view.activity

/**
 * Tab positions: notice first, urge-collect second.
 */
const val NOTICE_TAB = 0
const val URGE_COLLECT_TAB = 1
