/*
 * Wraps one tab's container, label and arrow image, and switches them between an open and a closed
 * look. selectionTv sets the label color and the arrow drawable, and stores the open flag in the
 * group's tag. getOpenState reads that tag back. setDefaultShowState paints the same look but
 * always stores closed.
 */
package com.galmera.cloud.merchants.entity.bean

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.merchant.R

data class TabItem(
    val group: ViewGroup, val text: TextView, val image: ImageView
) {
    /**
     * Holds the last arrow drawable chosen; it stays null until either state method runs.
     */
    var drawable: Drawable? = null
    fun selectionTv(isSelect: Boolean) {// 点击展开
        visibilityOrGone(image, true)
        text.setTextColor(
            ContextCompat.getColor(
                text.context,
                if (isSelect) R.color.color_3996EA else R.color.lv0TextColor
            )
        )
        drawable =
            if (isSelect) group.context.resources.getDrawable(R.mipmap.icon_expand_up) else group.context.resources.getDrawable(
                R.mipmap.icon_expand_down
            )
        // The tag is the only record of open state, and getOpenState relies on it being a Boolean.
        group.tag = isSelect
        image.setImageDrawable(drawable)
        // The drawable already shows the state, so a turn left by setDefaultShowState is cleared.
        image.rotation = 0f
    }

    fun updateVisible(show: Boolean) {
        visibilityOrGone(group, show)
    }

    fun getOpenState(): Boolean {// 获取展开状态
        // A null or non-Boolean tag counts as closed, so an untouched tab reads false.
        val tag = group.tag
        return tag is Boolean && tag
    }

    fun setDefaultShowState(isSelect: Boolean) {// 设置默认展开
        visibilityOrGone(image, true)
        text.setTextColor(
            ContextCompat.getColor(
                text.context,
                if (isSelect) R.color.color_3996EA else R.color.lv0TextColor
            )
        )
        drawable =
            if (isSelect) group.context.resources.getDrawable(R.mipmap.icon_expand_up) else group.context.resources.getDrawable(
                R.mipmap.icon_expand_down
            )
        // Stores closed even when isSelect is true, so getOpenState returns false until
        // selectionTv runs.
        group.tag = false
        image.setImageDrawable(drawable)
        // A selected but closed tab shows the up drawable turned to point down; selectionTv clears the turn.
        image.rotation = if (isSelect) 180f else 0f
    }
}
