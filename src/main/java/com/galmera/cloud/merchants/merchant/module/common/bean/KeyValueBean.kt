package com.galmera.cloud.merchants.merchant.module.common.bean

import java.io.Serializable

/**
 * A label/value pair: a detail row (label, shown value) or a filter option (code sent to the
 * server, shown text; a null key means "all").
 */
class KeyValueBean(var key: String?, var value: String?) : Serializable
