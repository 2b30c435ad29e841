package com.galmera.cloud.merchants.provider.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 描述　: 可展开的长文本: 超过 [COLLAPSED_LINES] 行时收起并显示"展开", 点击切换"收起"
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply {
        setTextColor(Color.parseColor("#FF474F66"))
        visibility = GONE
    }
    private val contentView = TextView(context).apply {
        setTextColor(Color.parseColor("#FF474F66"))
        maxLines = COLLAPSED_LINES
        ellipsize = android.text.TextUtils.TruncateAt.END
    }
    private val toggleView = TextView(context).apply {
        setTextColor(Color.parseColor("#FF3A7BFF"))
        gravity = Gravity.END
        text = EXPAND
        visibility = GONE
    }
    private var expanded = false

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(contentView)
        addView(toggleView)
        toggleView.setOnClickListener {
            expanded = !expanded
            contentView.maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
            toggleView.text = if (expanded) COLLAPSE else EXPAND
        }
    }

    fun setTitle(title: String?) {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setContent(content: String?) {
        expanded = false
        contentView.maxLines = COLLAPSED_LINES
        contentView.text = content
        toggleView.text = EXPAND
        // the toggle shows only when the text does not fit the collapsed lines
        contentView.post {
            val layout = contentView.layout
            val cut = layout != null && layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0
            toggleView.visibility = if (cut || contentView.lineCount > COLLAPSED_LINES) VISIBLE else GONE
        }
    }

    private companion object {
        const val COLLAPSED_LINES = 3
        const val EXPAND = "展开"
        const val COLLAPSE = "收起"
    }
}
