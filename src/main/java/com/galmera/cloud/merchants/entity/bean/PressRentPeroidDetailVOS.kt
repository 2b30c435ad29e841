package com.galmera.cloud.merchants.entity.bean

/**
    功能描述: 租金详情
 */
data class PressRentPeroidDetailVOS(
  val paymentDeadline: String,
  val periodEndDate: String,
  val periodStartDate: String,
  val peroidNumber: String,
  val remainingAmount: String
)
