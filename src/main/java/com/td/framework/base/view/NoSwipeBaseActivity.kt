package com.td.framework.base.view

import android.os.Bundle

/**
 * A page that cannot be dragged away from its edge.
 */
open class NoSwipeBaseActivity : TDBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
    }
}
