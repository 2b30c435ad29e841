package com.galmera.cloud.merchants.entity.event

/**
 * @ClassName: VipCustomerEvent
 * @Description: 会员客户事件
 */
class
/**
 * Has no fields, so every instance carries the same information.
 */
VipCustomerEvent
