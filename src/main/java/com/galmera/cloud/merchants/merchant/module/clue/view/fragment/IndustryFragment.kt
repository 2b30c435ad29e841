/*
 * Shows an industry category list with floating section headers and a side index bar, and
 * announces the category the user taps. MvpLoadListDataBaseFragment drives loading through newP,
 * getParam, getAdapter over mDatas, getLayoutId and getRecyclerView. It returns null for the
 * load-more view and the swipe refresh layout. When a refresh succeeds, refreshSuccess first
 * numbers every category and its nested children, then attaches a SuspensionDecoration and feeds
 * the IndexBar the same list, and only then passes the list to the base class. A child click marks
 * the row in AllIndustryCategoryAdapter and posts a sticky IndustryEvent tagged "intent_data_key",
 * so a subscriber that registers later still receives the last selection.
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
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.entity.bean.IndustryEvent
import com.galmera.cloud.merchants.entity.param.AllIndustryCategoryParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.IndustryPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.AllIndustryCategoryAdapter
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration
import com.galmera.cloud.merchants.ui.IndexBar
import org.greenrobot.eventbus.EventBus

class IndustryFragment : MvpLoadListDataBaseFragment<IndustryPresenter, AllIndustryCategoryBean>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super so the base class sees the value during its own onViewCreated.
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Records the tapped position as the selection and rebinds all rows, so the previously
     * selected row is redrawn too.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: AllIndustryCategoryBean) {
        (mAdapter as AllIndustryCategoryAdapter).sel = position
        (mAdapter as AllIndustryCategoryAdapter).notifyDataSetChanged()
        // Posted as sticky, so EventBus keeps this latest event for subscribers that register
        // after the tap.
        EventBus.getDefault().postSticky(
            IndustryEvent(
                "intent_data_key",
                data
            )
        )
    }

    override fun newP(): IndustryPresenter = IndustryPresenter(this)

    /**
     * Built over the base class's mDatas, so the adapter and the base share one list.
     */
    override fun getAdapter(): BaseQuickAdapter<AllIndustryCategoryBean, *> =
        AllIndustryCategoryAdapter(mDatas)

    override fun getLayoutId(): Int = R.layout.fragment_all_industry_category

    override fun getRecyclerView(): RecyclerView =
        requireView().findViewById(R.id.rv_all_industry_category)

    override fun getParam(): AllIndustryCategoryParam = AllIndustryCategoryParam()

    override fun getLoadMoreView(): LoadMoreView? = null

    /** Numbers every item by its position among its siblings, recursing into children. */
    private fun setAllDatasIndex(datas: List<AllIndustryCategoryBean>) {
        // Numbering restarts at 0 in each sibling list, so an index is unique only among siblings.
        // For example, roots [A, B] get 0 and 1, and B's children [C, D, E] get 0, 1 and 2. A null
        // children list is treated as empty, which ends the recursion there.
        datas.forEachIndexed { index, model ->
            model.index = index
            setAllDatasIndex(model.children ?: arrayListOf())
        }
    }

    override fun refreshSuccess(datas: MutableList<AllIndustryCategoryBean>) {
        // Runs before the decoration, index bar and base class receive the list, so all of them
        // get items whose index is already set.
        setAllDatasIndex(datas)

        val mDecoration = SuspensionDecoration(activity, datas)
        // Header height is 28dp and header text is 16sp, each converted to pixels for the current
        // screen.
        mDecoration.setTitleHeight(DensityUtils.dp2px(activity, 28f))
        mDecoration.setTitleFontSize(DensityUtils.sp2px(activity, 16f))

        requireView().findViewById<RecyclerView>(R.id.rv_all_industry_category)
            .addItemDecoration(mDecoration)

        val bar = requireView().findViewById<IndexBar>(R.id.indexBar)
            .setmPressedShowTextView(requireView().findViewById(R.id.tvSideBarHint))//设置HintTextView
            .setNeedRealIndex(true)//设置需要真实的索引
        // The cast requires rv_all_industry_category to use a LinearLayoutManager; any other
        // manager throws ClassCastException.
        bar.setmLayoutManager(
            requireView().findViewById<RecyclerView>(R.id.rv_all_industry_category).layoutManager as LinearLayoutManager
        )//设置RecyclerView的LayoutManager
        // The bar reads the same list as the decoration and is invalidated so it redraws its index
        // from the new data.
        requireView().findViewById<IndexBar>(R.id.indexBar)
            .setmSourceDatas(datas)
            .invalidate()
        mDecoration.setmDatas(datas)

        // Called last, so the base class gets the list only after numbering and view setup are
        // done.
        super.refreshSuccess(datas)
    }

    override fun getSwipeRefreshLayout(): View? = null

    companion object {
        fun newInstance(): IndustryFragment {
            return IndustryFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
