/*
 * Items implement this to give HoverIndexDecoration a label and section-start flag. The defaults
 * draw no header.
 */
package com.galmera.cloud.hover_index

interface IHoverIndexModel {
    fun getIndexString(): String {
        return ""
    }

    fun isHeadStart(): Boolean {
        return false
    }
}
