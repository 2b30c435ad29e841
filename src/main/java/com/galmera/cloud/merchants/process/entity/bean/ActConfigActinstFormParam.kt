/*
 * Serializable, immutable record of one form parameter: name, type, kind, explanation, required
 * flag and length bounds, plus creator, modifier and timestamps.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable

/**
 * Every property is nullable with no default, so callers must pass each one explicitly.
 */
data class ActConfigActinstFormParam(
    val configActinstId: Int?,
    val createTime: Long?,
    val creator: String?,
    val id: Int?,
    val isRequired: Int?,
    val modifier: String?,
    val paramExplain: String?,
    val paramKind: String?,
    val paramMaxLength: Int?,
    val paramMinLength: Int?,
    val paramName: String?,
    val paramType: String?,
    val remark: String?,
    val updateTime: String?
) : Serializable
