/*
 * Tab codes that CareerHeadFragment's item click handler switches on; CAREER_TAB_MORE marks the
 * "all" tab the fragment appends itself.
 */
@file:JvmName("CareerHeadFragmentKt")

package com.galmera.cloud.merchants.merchant.module.career.view.fragment

const val CAREER_TAB_FOLLOW_CUSTOMER = "FOLLOW_CUSTOMER"//跟进客户
const val CAREER_TAB_PROCESS_CENTER = "PROCESS_CENTER"//流程中心
const val CAREER_TAB_EXPIRE_CONTRACT = "EXPIRE_CONTRACT"//逾期合同
const val CAREER_TAB_BILL_URGE = "BILL_URGE"//催账单
const val CAREER_TAB_RECYCLE_CUSTOMER = "RECYCLE_CUSTOMER"//客户回收站
const val CAREER_TAB_MORE = "CAREER_TAB_MORE"//全部
