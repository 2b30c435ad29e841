/*
 * Defines the view-type ids that init maps to layouts and convert switches on; each must stay
 * distinct.
 */
@file:JvmName("MerchantClientContractV4AdapterKt")

package com.galmera.cloud.merchants.merchant.module.client.view.adapter

const val CONTRACT_CONTENT: Int = 0

/**
 * 标题
 */
const val CONTRACT_TITLE: Int = 1

/**
 * 更多
 */
const val CONTRACT_MORE: Int = 2

/**
 * 无数据
 */
const val CONTRACT_TYPE_NO_DATA_V4: Int = 3

/**
 * 无权限
 */
const val CONTRACT_TYPE_NO_PERMISSIONS_V4: Int = 4
