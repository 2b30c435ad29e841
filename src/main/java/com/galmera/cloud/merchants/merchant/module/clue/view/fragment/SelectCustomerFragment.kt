/*
 * Lists customers that can be linked to the id passed in the arguments, loaded through the
 * presenter by the base list fragment and filtered by a search box. Only one row can be selected:
 * `positionSet` holds at most one position, is shared with the adapter, and the next button is
 * enabled only while it is non-empty. Pressing next builds a `RelatedCustomerParam` from the last
 * clicked row. It passes the param to the fragment at index 1 of the activity's fragment manager
 * and moves the activity to page 1. Each text change clears the selection and refreshes the list
 * with the typed keyword.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.text.Editable
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.base.listener.BaseTextWatcher
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.entity.param.RelatedCustomerParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.SelectCustomerBean
import com.galmera.cloud.merchants.merchant.entity.param.SelectCustomerParam
import com.galmera.cloud.merchants.merchant.module.client.view.activity.AssociatedCustomerActivity
import com.galmera.cloud.merchants.merchant.module.clue.presenter.SelectCustomerPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.SelectCustomerAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment

import kotlinx.android.synthetic.main.customer_fragment_select_customer.*

class SelectCustomerFragment : AppMvpLoadListDataBaseFragment<SelectCustomerPresenter, SelectCustomerBean>() {

    // Set on every row click, including a deselect. Next is enabled only after a click, which
    // ensures this lateinit value is set before the next-button handler reads it.
    private lateinit var currentData: SelectCustomerBean
    // The previous and current clicked rows. Both are re-bound after a click so the old highlight
    // clears.
    var mLastPosition = 0
    var mCurPosition = 0

    companion object {
        /**
         * The id is stored under "intent_data_key" and read lazily by `mainId`; it may be null.
         */
        fun newInstance(mainId: String?): SelectCustomerFragment {
            val bundle = Bundle()
            val fragment = SelectCustomerFragment()
            bundle.putString("intent_data_key", mainId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var positionSet = HashSet<Int>()

    private val mainId: String? by lazy { arguments?.getString("intent_data_key") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
        initEvent()

    }

    private fun initEvent() {
        mNextStepTv.setDelayOnClickListener {
            val relatedCustomerParam = RelatedCustomerParam(mainId, currentData.managerNo, currentData.id, currentData.businessType)
            // Depends on fragment order: the fragment at index 1 must be
            // `AppointmentConfirmManagerFragmentV1`, or the cast below throws.
            val fragment: Fragment? = activity?.supportFragmentManager?.fragments?.get(1)
            (fragment as AppointmentConfirmManagerFragmentV1).setRelatedCustomerParam(relatedCustomerParam)
            (mActivity as AssociatedCustomerActivity).setCurrentItem(1)
        }
        mSearchCustomerEt.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // A new search invalidates row positions, so the selection is dropped and next is
                // disabled before reloading with the keyword.
                positionSet.clear()
                (mAdapter as SelectCustomerAdapter).setPositionSet(positionSet)
                mNextStepTv.isClickable = false
                mNextStepTv.isEnabled = false
                p?.refreshData(SelectCustomerParam(mainId, mSearchCustomerEt.text.toString()))
                mSearchCustomerEt.performClick()
            }
        })
    }

    override fun newP(): SelectCustomerPresenter {
        return SelectCustomerPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return mSelectCustomerRl
    }

    override fun getAdapter(): BaseQuickAdapter<SelectCustomerBean, *> {
        return SelectCustomerAdapter(mDatas)
    }

    override fun getLayoutId(): Int {
        return R.layout.customer_fragment_select_customer
    }

    override fun getRecyclerView(): RecyclerView {
        return mSelectCustomerRv
    }

    // Parameters for the default load, without a keyword. The search watcher passes the typed text
    // instead.
    override fun getParam(): SelectCustomerParam {
        return SelectCustomerParam(mainId)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: SelectCustomerBean) {
        currentData = data
        addOrRemove(position)
    }

    // Single-choice toggle. With {2}, a click on 5 clears the set and adds 5, giving {5} with next
    // enabled. A second click on 5 removes it, giving {} with next disabled.
    private fun addOrRemove(position: Int) {
        if (!positionSet.contains(position)) {
            positionSet.clear()
        }

        if (positionSet.contains(position)) {
            positionSet.remove(position)
            mNextStepTv.isClickable = false
            mNextStepTv.isEnabled = false
        } else {
            positionSet.add(position)
            mNextStepTv.isClickable = true
            mNextStepTv.isEnabled = true
        }
        mLastPosition = mCurPosition
        mCurPosition = position
        (mAdapter as SelectCustomerAdapter).setPositionSet(positionSet)
        // A non-null payload asks the adapter for a partial re-bind of just the old and new rows
        // instead of a full refresh.
        mAdapter?.notifyItemChanged(mLastPosition, "")
        mAdapter?.notifyItemChanged(mCurPosition, "")

    }

    override fun getLoadMoreView(): LoadMoreView? {
        return null
    }
}
