/*
 * Holds one list item and switches its look between selected and unselected. setSelected flips the
 * selected state of the background and color code views and recolors both texts.
 * setBackgroundResource picks a color selector by adapter position and shows or hides parts of the
 * item by selectType. isSelect is stored so that a later setBackgroundResource call carries the
 * current selection onto the new drawable.
 */
package com.galmera.cloud.merchants.ui.boss

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone

class BossMapViewHolder(view: View) : BaseViewHolder(view) {

    var isSelect = false
    var progress = 0f

    private val selectTextMinColor = Color.WHITE
    private val unselectTextMinColor = Color.parseColor("#4967C0")
    private val selectTextMaxColor = Color.parseColor("#E8EEFF")
    private val unselectTextMaxColor = Color.parseColor("#B0BAD7")

    /**
     * 绑定方法选中使用
     */
    fun setSelected(isSelect: Boolean) {
        this.isSelect = isSelect
        //背景反色
        getView<View>(R.id.idItemBg).isSelected = isSelect
        getView<View>(R.id.mItemColorCode).isSelected = isSelect
        //文字颜色
        setTextColor(getView(R.id.mItemText), isSelect, progress)
        setTextColor(getView(R.id.mItemTextCount), isSelect, progress)
    }

    private val colorList by lazy {
        arrayOf(
                R.drawable.boss_map_item_violet_selector,
                R.drawable.boss_map_item_orange_selector,
                R.drawable.boss_map_item_blue_selector,
                R.drawable.boss_map_item_green_selector
        )
    }

    /**
     * 最后一组数据无色号，单独判断
     */
    fun setBackgroundResource(selectType: Int) {
        getView<View>(R.id.mItemColorCode).apply {
            visibilityOrGone(selectType != 3 && selectType != 4) {
                // Cycles through the four selectors by position: position 5 gives 5 % 4 = 1, the
                // orange selector.
                setBackgroundResource(colorList[adapterPosition % colorList.size])
                isSelected = this@BossMapViewHolder.isSelect
            }
        }
        // The count text's visibility depends only on whether selectType is 4.
        setGone(R.id.mItemTextCount, selectType != 4)
    }

    private fun setTextColor(textView: TextView, isSelect: Boolean, progress: Float) {
        val select = getColorRgb(if (isSelect) selectTextMinColor else unselectTextMinColor)
        textView.setTextColor(Color.rgb(select[0], select[1], select[2]))
    }

    private fun getColorRgb(color: Int): Array<Int> {
        // Masks out each 8-bit channel and shifts it down. Alpha is dropped, so Color.rgb in
        // setTextColor rebuilds a fully opaque color.
        val r: Int = (0xff0000 and color) shr 16
        val g: Int = (0x00ff00 and color) shr 8
        val b: Int = 0x0000ff and color
        return arrayOf(r, g, b)
    }

}
