/*
 * Hosts two tabbed child lists for one customer, change records and advance details, both created
 * from the customer id in its arguments. initFragment builds a title-to-fragment map, and initView
 * turns that map into a pager adapter and tab strip, so initView needs both the map and the
 * inflated layout.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.galmera.cloud.merchants.merchant.R

import kotlinx.android.synthetic.main.fragment_client_detail_pager.view.*

/**
 * 客户详情分页页面
 */
class ClientDetailPagerFragment: AbstractCustomerPagerFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_client_detail_pager, container, false)
    }

    override fun initFragment(): MutableMap<String, Fragment> {
        // getInt returns 0 when the arguments, the key or the stored value are absent or null, so
        // the children get 0 rather than null.
        val customerId: Int? = arguments?.getInt("intent_data_key", 0)
        // mutableMapOf keeps insertion order, so the tabs follow the order of the puts, and each
        // key is that tab's title.
        return mutableMapOf<String, Fragment>().apply {
            put("客户动态", ClientChangeRecordListFragment.newInstance(customerId))
            put("进阶详情", ClientAdvanceListFragment.newInstance(customerId))
        }
    }

    override fun initView() {
        val titles = mFragments.keys
        val childFragmentList: MutableList<Fragment> = ArrayList(mFragments.values)
        view!!.mSonViewPager.adapter = BaseFragmentPagerAdapter(
            childFragmentManager, childFragmentList, titles.toTypedArray()
        )
        // With two children this is 4, which is more than the page count, so neither page is
        // destroyed when the user swipes between them.
        view!!.mSonViewPager.offscreenPageLimit = mFragments.count() * 2
        view!!.mSonTabLayout.setupWithViewPager(view!!.mSonViewPager)
    }

    override fun isFirst(): Boolean {
        return false
    }

    companion object {
        fun newInstance(customerId: Int?) =
            ClientDetailPagerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("intent_data_key", customerId)
                }
            }
    }
}
