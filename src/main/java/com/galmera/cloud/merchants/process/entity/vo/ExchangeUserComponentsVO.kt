/*
 * Immutable pair of a field name and a sequence number, compared by value.
 */
package com.galmera.cloud.merchants.process.entity.vo

data class ExchangeUserComponentsVO(
    /**
     * 字段名称eg:id,name
     */
        val id: String,
    /**
     * **序号**
     */
        val sequenceNumber: Int
)
