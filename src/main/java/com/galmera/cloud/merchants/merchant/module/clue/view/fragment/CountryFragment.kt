/*
 * Shows a list of countries with floating section headers and a side index bar, and announces the
 * country the user taps. MvpLoadListDataBaseFragment drives loading through the overrides here:
 * newP for the presenter, getParam for the request, getAdapter over mDatas, and getLayoutId and
 * getRecyclerView for the views. It returns null for the load-more view and the swipe refresh
 * layout. On each successful refresh, refreshSuccess attaches a SuspensionDecoration and points
 * the IndexBar at the same list before handing the list to the base class. A child click marks the
 * row in CountryAdapter and posts a sticky CountryEvent, so a subscriber that registers later
 * still receives the latest choice.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.CountryBean
import com.galmera.cloud.merchants.entity.bean.CountryEvent
import com.galmera.cloud.merchants.entity.param.CountryParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.CountryPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.CountryAdapter
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration
import com.galmera.cloud.merchants.ui.IndexBar
import org.greenrobot.eventbus.EventBus

class CountryFragment : MvpLoadListDataBaseFragment<CountryPresenter, CountryBean>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super so the base class already sees the value while it runs its own
        // onViewCreated.
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Stores the tapped position as the selection, then rebinds every row so the old and new
     * selected rows are both redrawn.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: CountryBean) {
        (mAdapter as CountryAdapter).sel = position
        (mAdapter as CountryAdapter).notifyDataSetChanged()
        EventBus.getDefault().postSticky(CountryEvent(data))
    }

    override fun newP(): CountryPresenter = CountryPresenter(this)

    /**
     * The adapter wraps the base class's mDatas, so both work on the same list instance.
     */
    override fun getAdapter(): BaseQuickAdapter<CountryBean, *> = CountryAdapter(mDatas)

    override fun getLayoutId(): Int = R.layout.fragment_country

    override fun getRecyclerView(): RecyclerView = requireView().findViewById(R.id.rv_country)

    override fun getParam(): CountryParam = CountryParam()

    override fun getLoadMoreView(): LoadMoreView? = null

    /**
     * The decoration is built from the freshly loaded list. Its 28dp title height and 16sp font
     * are converted to pixels for the current screen.
     */
    override fun refreshSuccess(datas: MutableList<CountryBean>) {
        val mDecoration = SuspensionDecoration(activity, datas)
        mDecoration.setTitleHeight(DensityUtils.dp2px(activity, 28f))
        mDecoration.setTitleFontSize(DensityUtils.sp2px(activity, 16f))

        requireView().findViewById<RecyclerView>(R.id.rv_country).addItemDecoration(mDecoration)

        val bar = requireView().findViewById<IndexBar>(R.id.indexBarCountry)
            .setmPressedShowTextView(requireView().findViewById(R.id.tvSideBarHintCountry))//设置HintTextView
            .setNeedRealIndex(true)//设置需要真实的索引
        // The cast requires rv_country to use a LinearLayoutManager; any other manager throws
        // ClassCastException here.
        bar.setmLayoutManager(
            requireView().findViewById<RecyclerView>(R.id.rv_country).layoutManager as LinearLayoutManager
        )//设置RecyclerView的LayoutManager
        // The bar gets the same list as the decoration and is invalidated so its index letters are
        // redrawn from that data.
        requireView().findViewById<IndexBar>(R.id.indexBarCountry)
            .setmSourceDatas(datas)
            .invalidate()
        mDecoration.setmDatas(datas)

        // Called last, so the base class receives the data only after the decoration and index bar
        // are set up.
        super.refreshSuccess(datas)
    }

    override fun getSwipeRefreshLayout(): View? = null

    companion object {

        fun newInstance(): CountryFragment {
            return CountryFragment()
                .apply {
                arguments = Bundle()
            }
        }
    }
}
