/*
 * Tab entry that pairs a label with an optional icon and underline and switches their look between
 * selected and unselected. Callers must set selectImage and unSelectImage before selecting, since
 * those resource ids default to 0.
 */
package com.galmera.cloud.merchants.entity.bean

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galmera.cloud.merchants.merchant.R

/**
 * 页面item
 */
data class PageItem(
    val text: TextView,
    val image: ImageView? = null,
    var bottomLine: View? = null
) {
    // 是否选中
    private var selected: Boolean = false
    // 选中的图
    var selectImage: Int = 0
    // 未选中的图
    var unSelectImage: Int = 0

    /**
     * 设置Tab选中和未选中
     */
    fun selectionTv(select: Boolean) {
        // Skips redrawing when the state is unchanged; because selected starts false, a first call
        // with false leaves the views in their layout colors.
        if (selected != select) {
            if (select) {
                text.setTextColor(ContextCompat.getColor(text.context, R.color.color_0081ff))
                bottomLine?.setBackgroundColor(
                        ContextCompat.getColor(
                                text.context,
                                R.color.color_0081ff
                        )
                )

                image?.setImageResource(selectImage)
            } else {
                text.setTextColor(ContextCompat.getColor(text.context, R.color.color_8a8c99))
                bottomLine?.setBackgroundColor(
                        ContextCompat.getColor(
                                text.context,
                                R.color.transparent
                        )
                )

                image?.setImageResource(unSelectImage)
            }
        }
        // Stored after the branch so that the next call compares against the latest request.
        selected = select
    }
}
