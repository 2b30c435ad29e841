/*
 * Context helpers for colors, drawables, dp/px conversion, toasts and dial or mail intents. The
 * Fragment and View forms forward to the Context form. Java callers reach these as static methods
 * of ContextExpandKt, and the "Of" forms give them a plain (context, …) signature.
 */
@file:JvmName("ContextExpandKt")

package com.td.framework.expand

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * requireContext throws when the fragment is detached.
 */
fun Fragment.getColorCompat(@ColorRes id: Int): Int = requireContext().getColorCompat(id)

fun View.getColorCompat(@ColorRes id: Int): Int = context.getColorCompat(id)

/**
 * Without its own JvmName this would clash with Context.getColorCompat, which compiles to the same
 * static (Context, int) method.
 */
@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, @ColorRes id: Int): Int = context.getColorCompat(id)

fun Context.getResourceColor(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

fun Fragment.getResourceColor(@ColorRes color: Int): Int = requireContext().getResourceColor(color)

fun View.getResourceColor(@ColorRes color: Int): Int = context.getResourceColor(color)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

@JvmName("getDrawableCompatOf")
fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableCompat(id)

/**
 * Adding 0.5 before truncating rounds to the nearest pixel for positive input. For example, 10 dp
 * at density 2.75 gives 27.5 + 0.5 = 28.0, which is 28 px.
 */
fun Context.dp2px(dp: Number): Int = (dp.toFloat() * resources.displayMetrics.density + 0.5f).toInt()

fun Fragment.dp2px(dp: Number): Int = requireContext().dp2px(dp)

fun View.dp2px(dp: Number): Int = context.dp2px(dp)

@JvmName("dp2pxOf")
fun dp2px(context: Context, dp: Number): Int = context.dp2px(dp)

/**
 * This is the inverse with the same rounding. For example, 28 px at density 2.75 gives 10.18 +
 * 0.5, which truncates to 10 dp.
 */
fun Context.px2dp(px: Number): Int = (px.toFloat() / resources.displayMetrics.density + 0.5f).toInt()

fun Fragment.px2dp(px: Number): Int = requireContext().px2dp(px)

fun View.px2dp(px: Number): Int = context.px2dp(px)

/**
 * A short toast; empty text shows nothing.
 */
fun Context.showText(text: CharSequence?) {
    // Only null or empty text is skipped, so blank text such as " " still shows a toast.
    if (text.isNullOrEmpty()) return
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Fragment.showText(text: CharSequence?) {
    // A detached fragment has no context, so nothing is shown.
    context?.showText(text)
}

fun View.showText(text: CharSequence?) {
    context.showText(text)
}

/**
 * Opens the dialer with [number].
 */
fun Context.makeCall(number: String?): Boolean {
    // Blank input returns false without starting anything.
    if (number.isNullOrBlank()) return false
    return try {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        // Starting an activity from outside an Activity needs a new task.
        if (this !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        // When no installed app handles the intent, the caller gets false instead of a crash.
        false
    }
}

/**
 * A detached fragment has no activity and gets false.
 */
fun Fragment.makeCall(number: String?): Boolean = activity?.makeCall(number) ?: false

fun View.makeCall(number: String?): Boolean = context.makeCall(number)

/**
 * Opens a mail app addressed to [email].
 */
fun Context.email(email: String?, subject: String = "", text: String = ""): Boolean {
    if (email.isNullOrBlank()) return false
    return try {
        // ACTION_SENDTO with a mailto: URI is handled only by mail apps.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
        // An empty subject or text is left out of the intent.
        if (subject.isNotEmpty()) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        if (text.isNotEmpty()) intent.putExtra(Intent.EXTRA_TEXT, text)
        if (this !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

fun Fragment.email(email: String?, subject: String = "", text: String = ""): Boolean =
    activity?.email(email, subject, text) ?: false
