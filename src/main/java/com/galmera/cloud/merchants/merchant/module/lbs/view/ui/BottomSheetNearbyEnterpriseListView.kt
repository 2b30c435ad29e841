/*
 * Shows a bottom-sheet panel of nearby enterprises, made of a recycler list, a total-count label
 * and a cancel button. Construction inflates the layout into this view and wires the adapter. Item
 * and cancel clicks go to the constructor's listeners, and load-more requests go to
 * onLoadMoreListener, which can be set after construction. Callers then append pages with
 * updateListData, replace the list with newListData, and end each page with loadMoreComplete or
 * loadMoreEnd.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.NearbyEnterpriseBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.NearbyEnterpriseAdapter
import com.galmera.cloud.merchants.ui.TopDecoration

class BottomSheetNearbyEnterpriseListView(var context: Activity, var mData: MutableList<NearbyEnterpriseBean>,
                                          var totalRecord: Int? = 0, var onCancelListener: View.OnClickListener,
                                          var onItemClickListener: BaseQuickAdapter.OnItemClickListener): LinearLayout(context) {

    var onLoadMoreListener: BaseQuickAdapter.RequestLoadMoreListener? = null

    /**
     * Created on first use, which happens inside initView during init, over the caller's mData
     * list.
     */
    private val mBottomSheetAdapter by lazy { NearbyEnterpriseAdapter(mData) }

    private var v: View? = null

    init {
        // With attachToRoot true, inflate returns this view itself, so v is the panel and later
        // lookups search its inflated children.
        v = LayoutInflater.from(context).inflate(R.layout.customer_bottom_sheet_nearby_enterprise_list_data_layout,
                this, true)
        initView(v!!)
    }

    private fun initView(view: View) {
        view.findViewById<RecyclerView>(R.id.mBottomSheetRv)?.apply {
            // Adds about 9dp of spacing above items, converted to pixels for the device density.
            addItemDecoration(TopDecoration(DensityUtils.dp2px(context, 9f), -1, false))
            BasicAdapterHelper.initAdapterVertical(context, mBottomSheetAdapter, this)
            adapter = mBottomSheetAdapter
        }

        // The listener receives the inflated root view, not the tapped ImageView.
        view.findViewById<ImageView>(R.id.mCancelTv).setDelayOnClickListener { onCancelListener.onClick(view) }

        mBottomSheetAdapter.setOnItemClickListener { adapter, view, position ->  onItemClickListener.onItemClick(adapter, view, position)}

        // The lambda reads onLoadMoreListener at each request, so a listener assigned later is
        // still used. While it is null, requests are dropped.
        mBottomSheetAdapter.setOnLoadMoreListener({  onLoadMoreListener?.onLoadMoreRequested()}, view.findViewById(R.id.mBottomSheetRv))
    }

    fun setTotalText(desc: String) {
        this.v?.findViewById<TextView>(R.id.mTotalCountTv)?.apply {
            text = desc
        }
    }

    fun setLoadMoreListener(listener: BaseQuickAdapter.RequestLoadMoreListener) {
        onLoadMoreListener = listener
    }

    fun updateListData(datas: List<NearbyEnterpriseBean>) {
        // addData appends a page after the items already shown, whereas newListData replaces the
        // whole list.
        mBottomSheetAdapter.addData(datas)
        // 判断上拉加载更多功能是否是开启状态
        mBottomSheetAdapter.isLoadMoreEnable
    }

    fun newListData(datas: MutableList<NearbyEnterpriseBean>) {
        mBottomSheetAdapter.setNewData(datas)
    }

    fun loadMoreComplete() {
        mBottomSheetAdapter.run {
            loadMoreComplete()
        }
    }

    /**
     * Marks that no more pages exist, so the adapter stops requesting further loads.
     */
    fun loadMoreEnd() {
        mBottomSheetAdapter.run {
            loadMoreEnd()
            closeLoadAnimation()
        }
    }

    /**
     * Does nothing if the recycler is not found in the inflated layout.
     */
    fun scrollToPosition(position: Int) {
        v?.findViewById<RecyclerView>(R.id.mBottomSheetRv)?.apply {
            scrollToPosition(position)
        }
    }

    fun setEnableLoadMore(enable: Boolean) {
        mBottomSheetAdapter.setEnableLoadMore(enable)
    }
}
