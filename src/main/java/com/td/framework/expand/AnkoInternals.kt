/*
 * Builds Intents and Bundles from (key, value) pairs and starts activities with them. createIntent
 * makes an explicit Intent for a class and hands any pairs to fillIntentArguments, which picks the
 * putExtra overload from each value's runtime type. The start helpers wrap createIntent for a
 * Context, an Activity or a Fragment. toBundle runs the same fill on a blank Intent to get the
 * pairs as a Bundle.
 */
package com.td.framework.expand

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Intents from (key, value) pairs: the value's type picks the extra.
 */
object AnkoInternals {

    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        // With no pairs the fill is skipped, so the Intent gets no extras Bundle at all.
        if (params.isNotEmpty()) fillIntentArguments(intent, params)
        return intent
    }

    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        ctx.startActivity(createIntent(ctx, activity, params))
    }

    @JvmStatic
    fun internalStartActivityForResult(
        act: Activity,
        activity: Class<out Activity>,
        requestCode: Int,
        params: Array<out Pair<String, Any?>>
    ) {
        act.startActivityForResult(createIntent(act, activity, params), requestCode)
    }

    @JvmStatic
    fun internalStartActivityForResult(
        fragment: Fragment,
        activity: Class<out Activity>,
        requestCode: Int,
        params: Array<out Pair<String, Any?>>
    ) {
        // requireContext throws when the fragment is not attached. Because the fragment itself
        // starts the activity, the result is delivered to the fragment's onActivityResult.
        fragment.startActivityForResult(createIntent(fragment.requireContext(), activity, params), requestCode)
    }

    @JvmStatic
    fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
        params.forEach {
            // The first matching branch wins. A Bundle is also Parcelable and goes through the
            // Bundle overload. A value that is both Parcelable and Serializable is stored as
            // Parcelable. A type matched by no branch throws IllegalArgumentException.
            when (val value = it.second) {
                // The cast picks one overload for a null value, so the key is still present, with
                // no value.
                null -> intent.putExtra(it.first, null as Serializable?)
                is Int -> intent.putExtra(it.first, value)
                is Long -> intent.putExtra(it.first, value)
                is CharSequence -> intent.putExtra(it.first, value)
                is String -> intent.putExtra(it.first, value)
                is Float -> intent.putExtra(it.first, value)
                is Double -> intent.putExtra(it.first, value)
                is Char -> intent.putExtra(it.first, value)
                is Short -> intent.putExtra(it.first, value)
                is Boolean -> intent.putExtra(it.first, value)
                is Bundle -> intent.putExtra(it.first, value)
                is Parcelable -> intent.putExtra(it.first, value)
                is Serializable -> intent.putExtra(it.first, value)
                is Array<*> -> when {
                    // isArrayOf tests the array's element type, not its contents. arrayOf("a",
                    // "b") has element type String, which CharSequence accepts, so it lands here.
                    // An Array<Any> holding only strings falls to the else branch and throws.
                    value.isArrayOf<CharSequence>() -> intent.putExtra(it.first, value)
                    value.isArrayOf<String>() -> intent.putExtra(it.first, value)
                    value.isArrayOf<Parcelable>() -> intent.putExtra(it.first, value)
                    else -> throw IllegalArgumentException("Intent extra ${it.first} has wrong type ${value.javaClass.name}")
                }
                is IntArray -> intent.putExtra(it.first, value)
                is LongArray -> intent.putExtra(it.first, value)
                is FloatArray -> intent.putExtra(it.first, value)
                is DoubleArray -> intent.putExtra(it.first, value)
                is CharArray -> intent.putExtra(it.first, value)
                is ShortArray -> intent.putExtra(it.first, value)
                is BooleanArray -> intent.putExtra(it.first, value)
                else -> throw IllegalArgumentException("Intent extra ${it.first} has wrong type ${value.javaClass.name}")
            }
        }
    }

    /**
     * The same pairs as a Bundle.
     */
    @JvmStatic
    fun toBundle(params: Array<out Pair<String, Any?>>): Bundle {
        // A blank Intent serves only as a carrier, so the type rules of fillIntentArguments apply
        // to Bundles too.
        val intent = Intent()
        fillIntentArguments(intent, params)
        // extras is null when nothing was put, e.g. for an empty array, so an empty Bundle is
        // returned instead.
        return intent.extras ?: Bundle()
    }
}
