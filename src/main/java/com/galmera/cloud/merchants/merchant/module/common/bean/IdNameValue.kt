/*
 * Pairs an integer id with a nullable name, compared by value.
 */
package com.galmera.cloud.merchants.merchant.module.common.bean

data class IdNameValue(val id: Int, val name: String?)
