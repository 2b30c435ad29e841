package com.td.framework.mvp.base

/**
 * An MVP page that opens on its loading view: the first start shows loading until the subclass
 * shows its content, empty or retry view.
 */
abstract class MvpLoadingActivity<P> : MvpBaseActivity<P>() {

    override fun onStart() {
        super.onStart()
        if (isCreate) {
            showLoading()
            isCreate = false
        }
    }
}
