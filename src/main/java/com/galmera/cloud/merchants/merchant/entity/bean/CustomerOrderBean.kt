/*
 * Holds an order's numeric status code plus an optional lease-and-scale status enum, initially
 * null.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleOrderStatusEnum
import java.io.Serializable

data class CustomerOrderBean(var statusCode: Int) : Serializable {
    var mLeaseAndScaleOrderStatusEnum: LeaseAndScaleOrderStatusEnum? = null
}
