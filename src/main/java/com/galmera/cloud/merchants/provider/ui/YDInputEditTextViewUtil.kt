/*
 * Collects every YDInputEditTextView under a parent view once, at construction, and can later
 * clear focus from those that hold it. The constructor first drops focus from the window and the
 * parent, then walks the view tree and fills viewList. clearAllFocus works only on that list, so
 * input views added to the tree after construction are not seen.
 */
package com.galmera.cloud.merchants.provider.ui

import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * 目的：收集父级布局下的所有输入框，并可统一清除其焦点
 */
class YDInputEditTextViewUtil(parentView: View, window: Window? = null) {

    /**
     * Filled once by the init walk; emptied only by release.
     */
    private val viewList = mutableListOf<YDInputEditTextView>()

    init {
        release()
        window?.decorView?.clearFocus()
        parentView.clearFocus()
        // Making the parent focusable in touch mode gives it a place to hold focus once the input
        // views give theirs up.
        parentView.isFocusable = true
        parentView.isFocusableInTouchMode = true
        checkInputView(parentView, viewList)
    }

    /**
     * Depth-first walk; it stops at each YDInputEditTextView, so input views nested inside another
     * input view are not collected.
     */
    private fun checkInputView(
        view: View,
        list: MutableList<YDInputEditTextView>
    ) {
        if (view is YDInputEditTextView) {
            list.add(view)
        } else if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                checkInputView(view.getChildAt(index), list)
            }
        }
    }

    //释放内存
    fun release() {
        viewList.clear()
    }

    fun clearAllFocus() {
        // The matching views are gathered first and only cleared in a second pass, so the hasFocus
        // test runs before any focus is cleared.
        val filterList = mutableListOf<YDInputEditTextView>()
        for (view in viewList) {
            val tiLayout = view.getTextInputLayout()
            // Input views whose TextInputLayout is disabled are skipped even when their EditText
            // holds focus.
            if (tiLayout.isEnabled && view.getEditText().hasFocus()) {
                filterList.add(view)
            }
        }
        for (view in filterList) {
            clearTargetViewFocus(view)
        }
    }

    private fun clearTargetViewFocus(view: YDInputEditTextView) {
        view.clearFocus()
        view.getEditText().clearFocus()
        view.getTextInputLayout().clearFocus()
    }
}
