/*
 * Serializable pair of integers, text and num, both defaulting to zero.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class TextAndNumBean(
    val text: Int = 0,
    val num: Int = 0
) : Serializable
