package com.td.framework.mvp.base

import android.os.Bundle
import android.view.View

/**
 * An MVP fragment that opens on its loading view: while isCreate is set, creating the view shows
 * loading until the subclass shows its content, empty or retry view.
 */
abstract class MvpBaseLoadingFragment<P> : MvpBaseFragment<P>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isCreate) {
            showLoading()
        }
    }
}
