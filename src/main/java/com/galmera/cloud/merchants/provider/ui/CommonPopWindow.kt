package com.galmera.cloud.merchants.provider.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 描述　: PopupWindow 的构建器封装: 内容、大小、动画、外部点击关闭、背景变暗
 */
class CommonPopWindow private constructor(private val context: Context) {

    lateinit var popupWindow: PopupWindow
        private set

    private var contentView: View? = null
    private var layoutId = 0
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var focusable = true
    private var outsideTouchable = true
    private var animationStyle = -1
    private var backgroundDark = false
    private var bgDarkAlpha = 0.7f
    private var outsideTouchDismiss = true
    private var onDismissListener: PopupWindow.OnDismissListener? = null

    private fun build(): CommonPopWindow {
        val view = contentView ?: LayoutInflater.from(context).inflate(layoutId, null)
        popupWindow = PopupWindow(view, width, height)
        if (animationStyle != -1) popupWindow.animationStyle = animationStyle
        if (outsideTouchDismiss) {
            popupWindow.isFocusable = focusable
            popupWindow.isOutsideTouchable = outsideTouchable
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } else {
            // only the content takes touches; a touch outside does not close the window
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = false
            popupWindow.setBackgroundDrawable(null)
            popupWindow.setTouchInterceptor { _, event -> event.action == android.view.MotionEvent.ACTION_OUTSIDE }
        }
        popupWindow.setOnDismissListener {
            setBackgroundAlpha(1f)
            onDismissListener?.onDismiss()
        }
        return this
    }

    private fun setBackgroundAlpha(alpha: Float) {
        if (!backgroundDark) return
        val window = (context as? Activity)?.window ?: return
        window.attributes = window.attributes.apply { this.alpha = alpha }
    }

    fun showAsDropDown(anchor: View): CommonPopWindow = apply {
        setBackgroundAlpha(bgDarkAlpha)
        popupWindow.showAsDropDown(anchor)
    }

    fun showAsDropDown(anchor: View, xOff: Int, yOff: Int): CommonPopWindow = apply {
        setBackgroundAlpha(bgDarkAlpha)
        popupWindow.showAsDropDown(anchor, xOff, yOff)
    }

    fun showAsDropDown(anchor: View, xOff: Int, yOff: Int, gravity: Int): CommonPopWindow = apply {
        setBackgroundAlpha(bgDarkAlpha)
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity)
    }

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int): CommonPopWindow = apply {
        setBackgroundAlpha(bgDarkAlpha)
        popupWindow.showAtLocation(parent, gravity, x, y)
    }

    fun dissmiss() {
        if (::popupWindow.isInitialized) popupWindow.dismiss()
    }

    class PopupWindowBuilder(context: Context?) {
        private val window = CommonPopWindow(context!!)

        fun setView(layoutId: Int) = apply { window.layoutId = layoutId; window.contentView = null }
        fun setView(view: View?) = apply { window.contentView = view; window.layoutId = 0 }
        fun size(width: Int, height: Int) = apply { window.width = width; window.height = height }
        fun setFocusable(focusable: Boolean) = apply { window.focusable = focusable }
        fun setOutsideTouchable(touchable: Boolean) = apply { window.outsideTouchable = touchable }
        fun setAnimationStyle(animationStyle: Int) = apply { window.animationStyle = animationStyle }
        /** 弹出时背景是否变暗 */
        fun enableBackgroundDark(isDark: Boolean) = apply { window.backgroundDark = isDark }
        fun enableOutsideTouchableDissmiss(dismiss: Boolean) = apply { window.outsideTouchDismiss = dismiss }
        fun setOnDissmissListener(listener: PopupWindow.OnDismissListener?) = apply { window.onDismissListener = listener }
        fun create(): CommonPopWindow = window.build()
    }
}
