/*
 * Pairs a flag string with a description in a serializable data class.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable

data class StringDescriptionBean(
    val flag: String,
    val description: String
) : Serializable
