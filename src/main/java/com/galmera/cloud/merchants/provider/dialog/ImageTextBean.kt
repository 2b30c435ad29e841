/*
 * Holds one menu row: optional image resource and text, plus isShow, which defaults to true.
 */
package com.galmera.cloud.merchants.provider.dialog

data class ImageTextBean(
    var imageResId: Int? = null,
    var textDesc: String? = null,
    var isShow : Boolean = true
)
