/*
 * Declares a view-building context that is also a ViewManager and exposes its owner, an Android
 * Context and the built view. Factory methods in the companion choose an implementation by two
 * things: whether the owner is the Context itself or a separate object, and whether the context is
 * reusable. Removal and layout updates are not part of what this context supports.
 */
package com.td.framework.expand

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

@AnkoContextDslMarker
interface AnkoContext<out T> : ViewManager {
    val owner: T
    val ctx: Context
    val view: View

    /**
     * A child can never be removed through this context, because every call throws
     * UnsupportedOperationException.
     */
    override fun removeView(view: View): Unit {
        throw UnsupportedOperationException()
    }

    /**
     * Layout params cannot be changed through this context, because every call throws
     * UnsupportedOperationException.
     */
    override fun updateViewLayout(view: View, params: android.view.ViewGroup.LayoutParams): Unit {
        throw UnsupportedOperationException()
    }

    companion object {
        /**
         * In these Context-only overloads the Context also serves as the owner, so the result is
         * typed AnkoContext<Context>.
         */
        fun create(ctx: Context, setContentView: Boolean = false): AnkoContext<Context> =
                AnkoContextImpl(ctx, ctx, setContentView)

        fun createReusable(ctx: Context, setContentView: Boolean = false): AnkoContext<Context> =
                ReusableAnkoContext(ctx, ctx, setContentView)

        fun <T> create(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> =
                AnkoContextImpl(ctx, owner, setContentView)

        fun <T> createReusable(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> =
                ReusableAnkoContext(ctx, owner, setContentView)

        /**
         * Takes no separate Context, because the owning ViewGroup is passed straight to the
         * delegating implementation.
         */
        fun <T : ViewGroup> createDelegate(owner: T): AnkoContext<T> =
                DelegatingAnkoContext(owner)
    }
}
