/*
 * Describes one field row for a multi-type list adapter. getItemType turns the fieldType string
 * into a view-type constant. fieldTitle sits outside the constructor, so data-class equality and
 * copy ignore it.
 */
package com.galmera.cloud.merchants.process.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class SimpleProcessItem(
    val fieldType: String,
    val fieldExplain: String/*字段名称*/,
    val fieldValue: Any?,
    val isChange: Boolean? = false
) : Serializable, MultiItemEntity {
    var fieldTitle: String = ""

    override fun getItemType(): Int {
        // Only "img_list" gives IMG_LIST (4). "text" and any unknown value fall back to TEXT (2).
        return when (fieldType) {
            "text" -> TEXT
            "img_list" -> IMG_LIST
            else -> TEXT
        }
    }

    companion object {
        const val TEXT = 2
        const val IMG_LIST = 4
    }
}
