package com.td.framework.expand

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * The AnkoContext that builds a view tree for [owner]: the first view added becomes [view]
 * (and the activity's content view when setContentView is true).
 */
internal open class AnkoContextImpl<T>(
    override val ctx: Context,
    override val owner: T,
    private val setContentView: Boolean
) : AnkoContext<T> {
    private var myView: View? = null

    override val view: View
        get() = myView ?: throw IllegalStateException("View was not set previously")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (myView != null) {
            alreadyHasView()
        }
        this.myView = view
        if (setContentView) {
            doAddView(ctx, view)
        }
    }

    private fun doAddView(context: Context, view: View) {
        when (context) {
            is Activity -> context.setContentView(view)
            else -> throw IllegalStateException("Context is not an Activity, can't set content view")
        }
    }

    protected open fun alreadyHasView(): Unit =
        throw IllegalStateException("View is already set: $myView")
}

/**
 * An AnkoContext whose view may be replaced.
 */
internal class ReusableAnkoContext<T>(
    ctx: Context,
    owner: T,
    setContentView: Boolean
) : AnkoContextImpl<T>(ctx, owner, setContentView) {
    override fun alreadyHasView() {}
}

/**
 * An AnkoContext that adds views to an existing ViewGroup.
 */
internal class DelegatingAnkoContext<T : ViewGroup>(override val owner: T) : AnkoContext<T> {
    override val ctx: Context = owner.context
    override val view: View = owner

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (params == null) {
            owner.addView(view)
        } else {
            owner.addView(view, params)
        }
    }
}
