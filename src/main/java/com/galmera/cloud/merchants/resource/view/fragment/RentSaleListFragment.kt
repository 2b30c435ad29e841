/*
 * Shows the rent and sale list as a paged list fragment by handing its presenter, layout, refresh
 * layout, RecyclerView, adapter and request parameter to MvpLoadListDataBaseFragment. The adapter
 * is built on the base class's mDatas list. Each request uses a fresh RentSaleListParam with its
 * default values.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.RentSaleListBean
import com.galmera.cloud.merchants.resource.entity.param.RentSaleListParam
import com.galmera.cloud.merchants.resource.presenter.RentSaleListPresenter
import com.galmera.cloud.merchants.resource.view.adapter.RentSaleListAdapter

class RentSaleListFragment : MvpLoadListDataBaseFragment<RentSaleListPresenter, RentSaleListBean>() {

    companion object {
        /**
         * The arguments are an empty Bundle, so every instance is set up the same way.
         */
        fun newInstance() = RentSaleListFragment().apply {
            val bundle = Bundle()

            arguments = bundle
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun newP(): RentSaleListPresenter = RentSaleListPresenter(this)

    /**
     * Looks up the refresh layout in the inflated view, so it may only be called after
     * onCreateView has returned a view; before that, view!! throws.
     */
    override fun getSwipeRefreshLayout(): View
            = view!!.findViewById<RefreshLayout>(R.id.mRentSaleListRl)

    override fun getAdapter(): BaseQuickAdapter<RentSaleListBean, out BaseViewHolder>
            = RentSaleListAdapter(mDatas)

    override fun getLayoutId(): Int = R.layout.resource_fragment_rent_sale_list

    override fun getRecyclerView(): RecyclerView = view!!.findViewById(R.id.mRentSaleListRv)

    /**
     * Builds a new parameter object on every call, and nothing from the fragment is copied into
     * it.
     */
    override fun getParam(): RentSaleListParam {
        return RentSaleListParam()
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: RentSaleListBean) {

    }
}
