/*
 * Builds a three-tab pager of follow-up task lists for one customer. newInstance stores the
 * customer id under "clientId". onViewCreated then calls initPager, which creates three
 * CluesToFollowUpTaskListFragment pages with taskType 0, 1 and 2, each given that id. Each page is
 * wrapped in a BaseFragmentPagerAdapter on childFragmentManager, so the pages are nested inside
 * this fragment, and the TabLayout is then linked to the pager.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.view.TDBaseFragment
import com.galmera.cloud.merchants.merchant.R

class CluesToFollowUpTaskMainFragment : TDBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_clues_to_follow_up_task_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initPager()
    }

    private fun initPager() {
        // If the layout has no view with this id, the whole setup is skipped and no tabs or pages
        // appear.
        requireView().findViewById<ViewPager>(R.id.mCluesToFollowUpTaskVp)?.let {
            // Page order must match the title order in the adapter below: taskType 0 takes the
            // first title, 1 the second and 2 the third. A missing "clientId" argument gives each
            // page an empty id.
            val fragments: ArrayList<Fragment> = arrayListOf(
                CluesToFollowUpTaskListFragment.newInstance(
                    taskType = 0,
                    customerId = arguments?.getString("clientId") ?: ""
                ),
                CluesToFollowUpTaskListFragment.newInstance(
                    taskType = 1,
                    customerId = arguments?.getString("clientId") ?: ""
                ),
                CluesToFollowUpTaskListFragment.newInstance(
                    taskType = 2,
                    customerId = arguments?.getString("clientId") ?: ""
                )
            )

            it.adapter = BaseFragmentPagerAdapter(
                childFragmentManager,
                fragments,
                arrayOf("待跟进", "已跟进", "已逾期")
            )
            // With three pages this is 6, more than the 2 needed for ViewPager to keep every page
            // alive while swiping.
            it.offscreenPageLimit = fragments.size * 2

            // Runs after the adapter is set, so the TabLayout builds one tab per page from the
            // adapter's titles.
            requireView().findViewById<TabLayout>(R.id.mCluesToFollowUpTaskTl)?.let { tab ->
                tab.setupWithViewPager(it)
            }

        }
    }

    companion object {

        /**
         * The key written here must match the "clientId" key read in initPager, or every page gets
         * an empty id.
         */
        fun newInstance(customerId: String): CluesToFollowUpTaskMainFragment {
            return CluesToFollowUpTaskMainFragment().apply {
                arguments = Bundle().apply {
                    putString("clientId", customerId)
                }
            }
        }
    }
}
