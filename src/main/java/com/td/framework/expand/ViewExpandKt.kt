@file:JvmName("ViewExpandKt")

package com.td.framework.expand

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseViewHolder
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * VISIBLE when [visible], else GONE.
 */
fun View.visibilityOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("visibilityOrGoneOf")
fun visibilityOrGone(view: View?, visible: Boolean) {
    view?.visibilityOrGone(visible)
}

/**
 * The text shown (or typed) in this view.
 */
fun TextView.contentText(): String = text?.toString() ?: ""

@JvmName("contentTextOf")
fun contentText(view: TextView?): String = view?.contentText() ?: ""

/**
 * Clears the text.
 */
fun TextView.reset() {
    text = ""
}

/**
 * Calls [after] with the new text after each change.
 */
fun TextView.afterTextChanged(after: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            after(s?.toString() ?: "")
        }
    })
}

/**
 * Calls [count] with the length of the text after each change.
 */
fun TextView.trackingInput(count: (Int) -> Unit) {
    afterTextChanged { count(it.length) }
}

/**
 * Enables this view only while every linked text has at least its number of characters, e.g.
 * `submit.switchLinkViews(1 to name, 6 to password)`.
 */
fun View.switchLinkViews(vararg links: Pair<Int, TextView?>) {
    val check = {
        isEnabled = links.all { (min, view) -> (view?.text?.length ?: 0) >= min }
    }
    links.forEach { it.second?.afterTextChanged { check() } }
    check()
}

/**
 * Links an input and a button: the button is enabled while the input has at least [minLength]
 * characters. Either of the two may be the receiver (the EditText is the input).
 */
fun TextView.switchLinkViews(minLength: Int, other: TextView?) {
    other ?: return
    if (this is EditText || other !is EditText) {
        other.switchLinkViews(minLength to this)
    } else {
        switchLinkViews(minLength to other)
    }
}

fun View.closeKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

fun Activity.closeKeyboard() {
    (currentFocus ?: window?.decorView)?.closeKeyboard()
}

fun Fragment.closeKeyboard() {
    activity?.closeKeyboard()
}

fun View.openKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Sets the top margin (dp) of the view [id] of this item.
 */
fun BaseViewHolder.changeItemTopMargin(context: Context, @IdRes id: Int, marginDp: Float, position: Int) {
    val view = getView<View>(id) ?: return
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = context.dp2px(marginDp)
    view.layoutParams = params
}

@JvmName("changeItemTopMarginOf")
fun changeItemTopMargin(holder: BaseViewHolder, context: Context, @IdRes id: Int, marginDp: Float, position: Int) {
    holder.changeItemTopMargin(context, id, marginDp, position)
}

fun BaseViewHolder.setSelected(@IdRes id: Int, selected: Boolean): BaseViewHolder {
    getView<View>(id)?.isSelected = selected
    return this
}

private val RMB_FORMAT = DecimalFormat("0.00")

/**
 * The amount with two decimals, e.g. 1234.5 -> "1234.50" (null -> "0.00").
 */
fun Number?.toRMB(): String = synchronized(RMB_FORMAT) {
    when (this) {
        null -> "0.00"
        is BigDecimal -> RMB_FORMAT.format(this)
        else -> RMB_FORMAT.format(this.toDouble())
    }
}

fun String?.toRMB(): String = this?.trim()?.toBigDecimalOrNull().toRMB()
