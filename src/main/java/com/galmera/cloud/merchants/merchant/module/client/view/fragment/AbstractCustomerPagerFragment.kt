/*
 * Hosts a set of child fragments in a ViewPager linked to a TabLayout, and uses the keys of the
 * map from initFragment as tab titles. When isFirst returns true, building the pager waits until
 * setUserVisibleHint first reports the fragment as visible. Otherwise it happens in onViewCreated.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.model.param.IntParam
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment

abstract class AbstractCustomerPagerFragment : AppMvpLoadingFragment<IntParam>() {
    /**
     * Built on first use, so initFragment runs only once per instance.
     */
    protected val mFragments by lazy { initFragment() }

    abstract fun initFragment(): MutableMap<String, Fragment>
    override fun newP(): IntParam? {
        return IntParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.fragment_merchant_client_son_pager, container)
    }

    protected open fun isFirst(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = isFirst()
        super.onViewCreated(view, savedInstanceState)
        // Eager path: the pager is built right away when a subclass returns false from isFirst.
        if (!isCreate) {
            initView()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isCreate && isVisibleToUser) {
            // Cleared before initView, so later visibility changes do not rebuild the pager.
            isCreate = false
            initView()
        }
    }

    protected open fun initView() {
        showLoading()
        // Titles and pages are read from the same map, so title i labels page i.
        val titles = mFragments.keys.toTypedArray()
        val list = mFragments.values.toMutableList()

        requireView().findViewById<ViewPager>(R.id.mSonViewPager).adapter = BaseFragmentPagerAdapter(childFragmentManager, list, titles)

        // Keeps twice the page count off screen, so 3 pages give a limit of 6 and no page is
        // dropped while swiping.
        requireView().findViewById<ViewPager>(R.id.mSonViewPager).offscreenPageLimit = mFragments.size * 2
        requireView().findViewById<TabLayout>(R.id.mSonTabLayout).tabMode = if (mFragments.size <= 4) 1 else 0
        requireView().findViewById<TabLayout>(R.id.mSonTabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.mSonViewPager))
        showContent()
    }

}
