/*
 * Loads a financing list for a name passed in the intent and switches between the loading, empty
 * and content states. The first non-empty result creates the adapter and the top-offset
 * decoration. Later results only replace the adapter's data. The same parameter object is reused
 * on every retry.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.dp2px
import com.td.framework.expand.getStringDataExtra
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.FinancingListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.FinancingListParam
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.FinancingListPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.FinancingListAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import kotlinx.android.synthetic.main.activity_financing_list.*

class FinancingListActivity :
    AppMvpBaseActivity<FinancingListPresenter>(), GetContract.View<List<FinancingListBean>> {

    // The parameter is built lazily on first use, reading the name from "intent_data_key", and is
    // then reused unchanged for every request.
    private val mParam: FinancingListParam by lazy {
        FinancingListParam().apply {
            name = intent.getStringDataExtra("intent_data_key")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_financing_list))
        // onRetry also serves as the first load, so the initial request and a retry go through the
        // same loading path.
        onRetry()
    }

    override fun newP(): FinancingListPresenter = FinancingListPresenter(this)

    override fun onRetry() {
        showLoading()
        // If p is null, no request is sent and the loading state stays on screen.
        p?.getData(mParam)
    }

    override fun getSuccess(data: List<FinancingListBean>) {
        when {
            // An empty result shows the empty state and leaves any existing adapter and its old
            // rows in place.
            data.isEmpty() -> showEmpty()
            else -> {
                showContent()
                mRVFinancingList.also {
                    // The decoration is added only when the adapter is first created; adding it on
                    // every refresh would stack another 16dp offset each time.
                    if (it.adapter == null) {
                        it.adapter = FinancingListAdapter(data.toMutableList())
                        it.addItemDecoration(ItemFirstTopDecoration())
                    } else (it.adapter as FinancingListAdapter).setNewData(data)
                }
            }
        }
    }

    /** Adds a 16dp top offset above the first item only. */
    private inner class ItemFirstTopDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val viewHolder = parent.getChildViewHolder(view)
            // Only adapter position 0 gets the top offset; any other position, including -1 for a
            // view being removed, gets 0.
            outRect.top = if (viewHolder.adapterPosition == 0) dp2px(16) else 0
        }

    }

}
