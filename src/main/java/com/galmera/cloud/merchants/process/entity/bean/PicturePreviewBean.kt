/*
 * Holds an index alongside a list of image strings; both fields are non-null.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable

data class PicturePreviewBean(var index:Int,var images:List<String>):Serializable
