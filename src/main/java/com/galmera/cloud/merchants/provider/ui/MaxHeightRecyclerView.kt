package com.galmera.cloud.merchants.provider.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView

/**
 * 描述　: 有最大高度的 RecyclerView, 最大高度取布局属性 app:maxHeight(如 "300dp"), 未设置时为屏幕高度的一半
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    var maxHeight: Int = parseDimension(attrs?.getAttributeValue("http://schemas.android.com/apk/res-auto", "maxHeight"))
        ?: resources.displayMetrics.heightPixels / 2

    private fun parseDimension(value: String?): Int? {
        if (value.isNullOrEmpty()) return null
        val m = Regex("^(\\d+(?:\\.\\d+)?)(dp|dip|px|sp)?$").find(value.trim()) ?: return null
        val number = m.groupValues[1].toFloat()
        val unit = when (m.groupValues[2]) {
            "px" -> TypedValue.COMPLEX_UNIT_PX
            "sp" -> TypedValue.COMPLEX_UNIT_SP
            else -> TypedValue.COMPLEX_UNIT_DIP
        }
        return TypedValue.applyDimension(unit, number, resources.displayMetrics).toInt()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val mode = MeasureSpec.getMode(heightSpec)
        val size = MeasureSpec.getSize(heightSpec)
        val spec = when (mode) {
            MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(minOf(size, maxHeight), MeasureSpec.EXACTLY)
            MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(minOf(size, maxHeight), MeasureSpec.AT_MOST)
            else -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, spec)
    }
}
