package com.galmera.cloud.merchants.merchant.module.common.bean

import java.io.Serializable

/**
 * A named amount, e.g. one extra fee of a bill.
 */
class NameValueBean(var name: String? = null, var value: Any? = null) : Serializable
