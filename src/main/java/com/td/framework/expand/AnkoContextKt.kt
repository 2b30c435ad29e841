/*
 * Provides entry points that wrap a Context, Fragment or Activity in an AnkoContextImpl and run a
 * builder block or component against it.
 */
package com.td.framework.expand

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.view.View

fun Context.UI(setContentView: Boolean, init: AnkoContext<Context>.() -> Unit): AnkoContext<Context> {
    // The receiver is both ctx and owner, and apply returns the context after the block has built
    // into it.
    return AnkoContextImpl(this, this, setContentView).apply {
        init(this)
    }
}

fun Context.UI(init: AnkoContext<Context>.() -> Unit): AnkoContext<Context> {
    return AnkoContextImpl(this, this, false).apply {
        init(this)
    }
}

fun Fragment.UI(init: AnkoContext<Fragment>.() -> Unit): AnkoContext<Fragment> {

    // The fragment's activity supplies ctx while the fragment itself is the owner, and
    // setContentView is always false here.
    return AnkoContextImpl(activity, this, false).apply {
        init()
    }

}

/**
 * Passing true for setContentView, with the activity as both ctx and owner, lets the component
 * build the activity's content view.
 */
fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View =
        this.createView(AnkoContextImpl(activity, activity, true))
