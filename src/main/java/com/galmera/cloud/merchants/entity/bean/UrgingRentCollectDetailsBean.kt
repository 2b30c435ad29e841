/*
 * Immutable holder of one rent-reminder record: amounts, period dates, contacts, sub-period and
 * bill lists, plus upload and token values; as a data class it gets equals, hashCode, copy and
 * componentN built from every property listed.
 */
package com.galmera.cloud.merchants.entity.bean

import java.util.LinkedHashMap

/**
 * Only contacts and content may be null; items is a LinkedHashMap, so its entries keep insertion
 * order.
 */
data class UrgingRentCollectDetailsBean(
    val businessName: String,//商家名称
    val contractName: String,//合同名称
    val recivableAmount: String,
    val lateFeeAmount: String,
    val invoiceDate: String,
    val paymentDeadline: String,
    val contacts: List<MerchantCustomerContactBean>?,//商家联系人信息
    val receivableAmount: String,
    val urlPrefix: String,
    val peroidNumber: String,
    //第{0}期 催租文案第一个期数
    val id: String,
    val items: LinkedHashMap<String, String>,
    val overRemainingAmount: String,
    val periodEndDate: String,
    val periodStartDate: String,
    val pressRentPeroidDetailVOS: List<PressRentPeroidDetailVOS>,//子列表数据
    val bills: List<SaleBillsBean>,
    val remainingAmount: String,
    val content: String?,
    val title: String,
    val businessId: String,
    val uploadKey: String,
    val url: String,
    val token: String //使用企业Token
)
