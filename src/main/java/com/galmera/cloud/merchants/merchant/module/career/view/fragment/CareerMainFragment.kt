/*
 * Shows the career menu as a four-column grid and coordinates its loading with a header fragment
 * that sits in the same layout. Menu data is requested through the presenter with one shared
 * parameter object. The first request waits until the fragment becomes visible, and a
 * pull-to-refresh later reloads both the menu and the header. The presenter reports back through
 * getSuccess or handlerFail. The header reports through onSuccess, which is the only place the
 * content view is shown.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.CareerMenuItemBean
import com.galmera.cloud.merchants.entity.param.CareerMenuParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.presenter.CareerMainPresenter
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.CareerMenuAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment

class CareerMainFragment : AppMvpLoadingFragment<CareerMainPresenter>(),
    GetContract.View<List<MultiItemEntity>>, CareerHeadFragment.IRequestAgent {

    companion object {
        fun newInstance(): CareerMainFragment {
            val args = Bundle()

            val fragment = CareerMainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * One parameter instance is reused for the first load and for every refresh, so any state it
     * holds carries over between requests.
     */
    private val mParam: CareerMenuParam by lazy {
        CareerMenuParam()
    }

    private val mMenuAdapter: CareerMenuAdapter by lazy {
        CareerMenuAdapter()
    }

    /**
     * Resolved on first access, which happens in initEvent. If no fragment with that id is in the
     * fragment manager, the cast to the non-null type throws instead of yielding null.
     */
    private val mHeadFragment: CareerHeadFragment by lazy {
        fragmentManager?.findFragmentById(R.id.mCareerFragmentLayout) as CareerHeadFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.fragment_career_main, container)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isCreate() acts as a one-shot gate: the load runs only while it reports true and the
        // fragment is visible, and setCreate(false) below stops later visibility changes from
        // reloading.
        if (!isCreate()) return
        if (!isVisibleToUser) return

        // 首次可见时加载菜单数据
        p?.getData(mParam)

        setCreate(false)
    }

    private fun initView() {
        val layout = view!!.findViewById<RefreshLayout>(R.id.mCareerMainRl)
        layout?.setColorSchemeResources(R.color.mainColor)

        val mAdapterRv = view!!.findViewById<RecyclerView>(R.id.mCareerMainRv)
        // FullyGridLayoutManager with span 4 lays each row out as four menu cells.
        mAdapterRv.layoutManager =
            FullyGridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false)
        mMenuAdapter.bindToRecyclerView(mAdapterRv)
    }

    private fun initEvent() {
        view!!.findViewById<RefreshLayout>(R.id.mCareerMainRl)
            .setOnRefreshListener {
                // 刷新
                onRetry()
            }
        // Only cells that are both of menu type and CareerMenuItemBean navigate. Any other item
        // types the adapter holds are ignored silently.
        mMenuAdapter.setDelayOnItemClickListener { _, _, position ->
            val menuDate = mMenuAdapter.getItem(position)!!
            if (menuDate.itemType != CareerMenuAdapter.ITEM_TYPE_MENU) return@setDelayOnItemClickListener
            if (menuDate !is CareerMenuItemBean) return@setDelayOnItemClickListener
            // Both branches navigate with the same router string, so "/Merchant/WriteFollowUpV3"
            // goes to the same place it would through the else branch.
            when (menuDate.router) {
                // 店务跟进
                "/Merchant/WriteFollowUpV3" -> {
                    navigationActivityFromPair("/Merchant/WriteFollowUpV3")
                }
                // 其他页面直接跳转
                else -> {
                    navigationActivityFromPair(menuDate.router)
                }
            }
        }

        // Registers this fragment as the header's agent so the header can call onSuccess when its
        // own request finishes.
        mHeadFragment.setRequestAgent(this)
    }

    /**
     * 成功
     */
    override fun getSuccess(data: List<MultiItemEntity>) {
        // Stops the pull-to-refresh spinner before replacing the list. setNewData receives a
        // mutable copy rather than the presenter's list.
        view!!.findViewById<RefreshLayout>(R.id.mCareerMainRl).setRefreshing(false)
        // 刷新数据
        mMenuAdapter.setNewData(data.toMutableList())
    }

    /**
     * 失败
     */
    override fun handlerFail(error: NetError) {
        // A failure of type OTHER_ERROR whose message contains "无合同" only shows a toast. It does
        // not stop the refresh spinner and does not reach the base failure handling. Every other
        // error stops the spinner and goes to super.
        if (error.errorType == NetError.OTHER_ERROR && error.message?.contains("无合同") == true) {
            T.showToast(error.message)
        } else {
            view!!.findViewById<RefreshLayout>(R.id.mCareerMainRl).setRefreshing(false)
            super.handlerFail(error)
        }
    }

    /**
     * 子Fragment请求完成，主Fragment刷新UI
     */
    override fun onSuccess() {
        // Content is shown only after the header's request succeeds, not when the menu data
        // arrives.
        showContent()
    }

    override fun onRetry() {
        // Reloads the menu with the same shared parameter and then asks the header to reload, so
        // one swipe refreshes both parts.
        p?.getData(mParam)
        // 额外通知子Fragment刷新
        mHeadFragment.onRetry()
    }

    override fun newP(): CareerMainPresenter {
        return CareerMainPresenter(this)
    }
}
