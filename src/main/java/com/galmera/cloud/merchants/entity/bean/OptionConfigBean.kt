/*
 * Pairs an optional operationId with a non-null optionContext text.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class OptionConfigBean(
	var operationId: String? = null,
	var optionContext: String = ""
) : Serializable
