package com.galmera.cloud.merchants.provider.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

/**
 * 描述　: 通用弹窗, 内容为一个布局或一个 View, 由 [Builder] 设置文字、点击、宽高和是否从底部弹出
 */
class CommAlertDialog private constructor(context: Context, private val contentView: View) : Dialog(context) {

    private val views = SparseArray<View>()

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** 内容中 id 为 viewId 的 View */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T {
        var view = views.get(viewId)
        if (view == null) {
            view = contentView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view as T
    }

    fun setText(viewId: Int, text: CharSequence?) {
        getView<TextView>(viewId).text = text
    }

    fun setOnDelayClickListener(viewId: Int, listener: View.OnClickListener) {
        getView<View>(viewId).setOnDelayClickListener(listener = listener)
    }

    class Builder(context: Context?) {
        private val context: Context = context!!
        private var layoutId = 0
        private var view: View? = null
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var fromBottom = false
        private var cancelable = true
        private val texts = ArrayList<Pair<Int, CharSequence?>>()
        private val clicks = ArrayList<Pair<Int, View.OnClickListener>>()

        fun setContentView(layoutId: Int): Builder = apply { this.layoutId = layoutId; view = null }

        fun setContentView(view: View?): Builder = apply { this.view = view; layoutId = 0 }

        fun setText(viewId: Int, text: CharSequence?): Builder = apply { texts.add(viewId to text) }

        fun setOnDelayClickListener(viewId: Int, listener: View.OnClickListener): Builder =
            apply { clicks.add(viewId to listener) }

        fun setWidthAndHeight(width: Int, height: Int): Builder = apply { this.width = width; this.height = height }

        /** true: 贴底部显示 */
        fun formBottom(isFromBottom: Boolean): Builder = apply { fromBottom = isFromBottom }

        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun create(): CommAlertDialog {
            val content = view ?: LayoutInflater.from(context).inflate(layoutId, null, false)
            val dialog = CommAlertDialog(context, content)
            texts.forEach { dialog.setText(it.first, it.second) }
            clicks.forEach { dialog.setOnDelayClickListener(it.first, it.second) }
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.window?.let { window ->
                window.setLayout(width, height)
                if (fromBottom) window.setGravity(Gravity.BOTTOM)
            }
            return dialog
        }
    }
}
