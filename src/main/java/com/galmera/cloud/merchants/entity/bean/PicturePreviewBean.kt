/*
 * Data class pairing image addresses with a current index; equality compares both.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class PicturePreviewBean(var index: Int, var images: List<String>) : Serializable
