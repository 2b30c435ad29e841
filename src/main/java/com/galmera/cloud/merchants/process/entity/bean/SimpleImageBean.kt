/*
 * Pairs a name with a URL string in an immutable data class.
 */
package com.galmera.cloud.merchants.process.entity.bean

data class SimpleImageBean(
    val name: String,
    val url: String
)
