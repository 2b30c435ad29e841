/*
 * Declares a serializable customer-list type that has no properties of its own.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class MerchantCustomerListBean : Serializable
