/*
 * Defines the contract for a component that builds and returns its view tree from an AnkoContext
 * whose owner has type T.
 */
package com.td.framework.expand

import android.view.View

interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}
