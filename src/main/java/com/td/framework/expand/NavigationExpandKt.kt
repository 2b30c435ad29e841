/*
 * Opens ARouter routes and activities from whatever object the caller holds. routeContext turns a
 * Context, Fragment or View into a Context, and findActivity unwraps that to its Activity. The
 * pair forms build a Postcard, attach the pairs as one Bundle through AnkoInternals.toBundle, and
 * navigate. The result form from a Fragment builds the Intent itself, so the result reaches that
 * fragment. The reified startActivity forms bypass ARouter, and the getters read extras back.
 */
@file:JvmName("NavigationExpandKt")

package com.td.framework.expand

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

/**
 * The Context behind a page, fragment or view (null for anything else).
 */
internal fun Any?.routeContext(): Context? = when (this) {
    is Context -> this
    is Fragment -> this.activity
    is View -> this.context
    else -> null
}

/**
 * Follows the baseContext chain until it meets an Activity. A view's context is often a theme
 * wrapper around its Activity. An application context ends the loop with null.
 */
internal fun Context.findActivity(): Activity? {
    var ctx: Context? = this
    while (ctx is ContextWrapper) {
        // An Activity is itself a ContextWrapper, so the check must sit inside the loop, before
        // unwrapping.
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/**
 * Opens the route [path] from this page (Activity, Fragment, View or Context) with the pairs as
 * extras.
 */
fun Any.navigationActivityFromPair(path: String, vararg pairs: Pair<String, Any?>) {
    val postcard = ARouter.getInstance().build(path)
    if (pairs.isNotEmpty()) postcard.with(AnkoInternals.toBundle(pairs))
    // For a receiver that is not a Context, Fragment or View, routeContext is null and that null
    // is passed on.
    postcard.navigation(routeContext())
}

/**
 * A null sender does nothing.
 */
@JvmName("navigationActivityFromPairOf")
fun navigationActivityFromPair(from: Any?, path: String, vararg pairs: Pair<String, Any?>) {
    (from ?: return).navigationActivityFromPair(path, *pairs)
}

/**
 * Opens the route [path] for a result delivered to this Activity or Fragment.
 */
fun Any.navigationActivityFromPairForResult(path: String, requestCode: Int, vararg pairs: Pair<String, Any?>) {
    val postcard = ARouter.getInstance().build(path)
    if (pairs.isNotEmpty()) postcard.with(AnkoInternals.toBundle(pairs))
    when (this) {
        is Fragment -> {
            // A detached fragment returns without navigating.
            val ctx = activity ?: return
            // completion resolves the path so that destination holds the target Activity class.
            // The explicit Intent below needs it.
            LogisticsCenter.completion(postcard)
            val intent = Intent(ctx, postcard.destination)
            intent.putExtras(postcard.extras)
            // The fragment's own startActivityForResult delivers the result to the fragment, not
            // only to its activity.
            startActivityForResult(intent, requestCode)
        }
        else -> {
            val ctx = routeContext()
            val activity = ctx?.findActivity()
            // With no Activity there is nowhere to deliver a result, so the route opens without a
            // request code.
            if (activity != null) postcard.navigation(activity, requestCode) else postcard.navigation(ctx)
        }
    }
}

@JvmName("navigationActivityFromPairForResultOf")
fun navigationActivityFromPairForResult(from: Any?, path: String, requestCode: Int, vararg pairs: Pair<String, Any?>) {
    (from ?: return).navigationActivityFromPairForResult(path, requestCode, *pairs)
}

/**
 * This is the pair form with no pairs, so no extras are attached.
 */
fun Any.navigationActivity(path: String) {
    navigationActivityFromPair(path)
}

@JvmName("navigationActivityOf")
fun navigationActivity(from: Any?, path: String) {
    (from ?: return).navigationActivityFromPair(path)
}

fun Any.navigationActivityForResult(path: String, requestCode: Int) {
    navigationActivityFromPairForResult(path, requestCode)
}

@JvmName("navigationActivityForResultOf")
fun navigationActivityForResult(from: Any?, path: String, requestCode: Int) {
    (from ?: return).navigationActivityFromPairForResult(path, requestCode)
}

/**
 * Being inline and reified lets T's class be read at the call site.
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

/**
 * requireActivity throws when the fragment is detached.
 */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)

inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)

/**
 * The extra [key] as text, whatever type it was put as ("" when absent).
 */
fun Intent.getStringDataExtra(key: String): String {
    // Any extra type is turned into text, e.g. an Int 5 becomes "5". A missing key or missing
    // extras gives "".
    return extras?.get(key)?.toString() ?: ""
}

@JvmName("getStringDataExtraOf")
fun getStringDataExtra(intent: Intent?, key: String): String = intent?.getStringDataExtra(key) ?: ""

/**
 * The extra [key] of this intent (null for no intent); a page's `Intent?` reads the intent it holds, not its own launch intent.
 */
fun Intent?.getSerializableDataExtra(key: String): Serializable? = this?.getSerializableExtra(key)

@JvmName("getSerializableDataExtraOf")
fun getSerializableDataExtra(intent: Intent?, key: String): Serializable? = intent.getSerializableDataExtra(key)

/**
 * This reads the activity's own launch intent.
 */
fun Activity.getSerializableDataExtra(key: String): Serializable? = intent?.getSerializableExtra(key)

/**
 * The fragment's arguments are searched first, then its activity's launch intent, so an argument
 * shadows an extra with the same key.
 */
fun Fragment.getSerializableDataExtra(key: String): Serializable? =
    arguments?.getSerializable(key) ?: activity?.intent?.getSerializableExtra(key)
