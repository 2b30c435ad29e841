/*
 * Shows function search results for a keyword that arrives in an UpdateSearchEvent over EventBus.
 * The event handler stores the keyword and queries at once if the page is visible. Otherwise the
 * query waits until setUserVisibleHint reports the page visible with a keyword that differs from
 * preKeyword, the last one queried. queryKeyword reads FunctionSearchDao and keeps only entries
 * whose authCode passes at least one of three AuthenticationHelper checks. It then shows the empty
 * state, or builds the RecyclerView adapter on the first non-empty result and swaps the data in
 * with setNewData after that.
 */
package com.galmera.cloud.merchants.merchant.module.search.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.merchants.entity.event.UpdateSearchEvent
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.search.db.FunctionSearchDao
import com.galmera.cloud.merchants.merchant.module.search.view.adapter.FunctionSearchAdapter
import com.galmera.cloud.merchants.provider.entity.bean.FunctionBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 功能搜索
 *
 */
class FunctionSearchFragment : TDBaseFragment() {

    companion object {
        /**
         * Builds the fragment with an empty argument bundle.
         */
        fun newInstance(): FunctionSearchFragment {
            val args = Bundle()
            val fragment = FunctionSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflateView(R.layout.fragment_function_search, container)

    /**
     * Latest keyword from UpdateSearchEvent; it stays null until the first event arrives.
     */
    private var keyword: String? = null

    //上一次关键字
    private var preKeyword: String? = null

    /**
     * On the first resume after creation, the create flag is cleared and the empty state is shown,
     * so nothing is listed before a keyword comes in.
     */
    override fun onResume() {
        super.onResume()
        if (isCreate()) {
            setCreate(false)
            showEmpty()
        }
    }

    override fun useEventBus(): Boolean = true

    /**
     * Whichever of this method and onResume sees the create flag first clears it and shows the
     * empty state. After that, becoming visible reruns the query only when keyword differs from
     * preKeyword, so returning to the page with the same keyword keeps the old list.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isCreate()) {
            setCreate(false)
            showEmpty()
        } else {
            if (isVisibleToUser) {
                if (keyword!= preKeyword) {
                    queryKeyword(keyword!!)
                }
            }
        }

    }

    override fun getRootLoadingLayoutId(): Int = com.galmera.cloud.merchants.provider.R.layout.loding_base_loading_app

    override fun getRootRetryLayoutId(): Int = com.galmera.cloud.merchants.provider.R.layout.loding_base_retry_app

    override fun getRootEmptyLayoutId(): Int = com.galmera.cloud.merchants.provider.R.layout.loding_base_empty_app

    override fun onRetry() {

    }

    /**
     * The event is removed from EventBus's sticky store once handled, so it is not delivered again
     * to later subscribers.
     */
    @Subscribe
    fun updateData(event: UpdateSearchEvent) {
        keyword = event.keyword
        if (userVisibleHint) {
            queryKeyword(keyword!!)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    private fun queryKeyword(keyword: String){
        // Recorded before querying so that setUserVisibleHint can skip a repeat of the same
        // keyword.
        this.preKeyword = keyword
        showLoading()
        val list = arrayListOf<FunctionBean>()
        val data = FunctionSearchDao.query(keyword)
        data.forEach {
            // An entry is kept if any one of the menu, action or multiple checks passes for its
            // authCode.
            if (//权限验证
                    AuthenticationHelper.checkMenuAuth(it.authCode) ||
                    AuthenticationHelper.checkActionAuth(it.authCode) ||
                    AuthenticationHelper.checkMultipleAuth(false, it.authCode)
            ) {
                list.add(it)
            }
        }
        if (list.isEmpty()) {
            showEmpty()
        } else {
            showContent()
            // The adapter and its click handler are created only once; later non-empty results
            // only replace its data.
            if (view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter == null) {
                val adapter = FunctionSearchAdapter(list)
                adapter.mOnItemClick = {
                    if (!TextUtils.isEmpty(it.router)){
                       navigationActivityFromPair(this@FunctionSearchFragment,it.router)
                    }
                }
                view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
            } else {
                (view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as FunctionSearchAdapter).setNewData(list)
            }
        }
    }

}
