/*
 * Shows the collection details of one contract: a header with the contract name, two formatted
 * amounts and a day count, above a list of bills. onCreate sets up the refresh layout and adapter,
 * then calls onRetry, which asks the presenter for data keyed by the contract id from the intent.
 * The presenter answers through getSuccess or getFail, and both stop the refresh spinner. On
 * success the bill list is replaced and the header views are rewritten. Tapping a child view of a
 * bill row opens the record list for that contract and bill.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.UrgingCollectionBean
import com.galmera.cloud.merchants.entity.param.UrgingCollectionDetailsParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.decimalFormat
import com.galmera.cloud.merchants.merchant.module.career.presenter.UrgingCollectionDetailsPresenter
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.UrgingCollectionDetailsAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.ui.text.NumberTextView

/**
 * @describe 催缴详情
 */
class UrgingCollectionDetailsActivity : AppMvpBaseActivity<UrgingCollectionDetailsPresenter>(), GetContract.View<UrgingCollectionBean> {
    /**
     * The RecyclerView is passed as parent only so the header gets its layout params, with
     * attachToRoot false because the adapter adds the view itself; being lazy, it is first built
     * in initView after setContentView.
     */
    private val mHeadView by lazy {
        layoutInflater.inflate(R.layout.fragment_urging_collection_details_head, findViewById<RecyclerView>(R.id.rv_urging_collection_details), false)
    }

    private val mAdapter by lazy {
        UrgingCollectionDetailsAdapter()
    }
    private val mParam by lazy {
        // With no intent or no extra, the contract id falls back to 0, and the Int value is
        // widened to Long.
        UrgingCollectionDetailsParam(contractId = intent?.getIntExtra("intent_data_key", 0)?.toLong() ?: 0)
    }

    /**
     * 创建 Presenter
     */
    override fun newP(): UrgingCollectionDetailsPresenter = UrgingCollectionDetailsPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_urging_collection_details))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        initView()
        initEvent()
        // Loads the data once on start; pull-to-refresh and retry reuse the same path.
        onRetry()
    }

    private fun initView() {
        findViewById<RefreshLayout>(R.id.rl_urging_collection_details).run {
            setColorSchemeResources(R.color.mainColor)
            setOnRefreshListener {
                onRetry()
            }
        }

        BasicAdapterHelper.initAdapter(mActivity, mAdapter, findViewById(R.id.rv_urging_collection_details), 1, "", R.layout.layout_adatper_empty_view)

        mAdapter.addHeaderView(mHeadView)

        // Keeps the header visible together with the empty view when the bill list is empty.
        mAdapter.setHeaderAndEmpty(true)

        mAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_urging_collection_details))
    }

    private fun initEvent() {
        mAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            navigationActivityFromPair("/Merchant/UrgingRecordList"
                    , "intent_data_key" to mParam.contractId
                    , "intent_data_key2" to bean.businessBillId)
        }

        findViewById<ImageView>(R.id.mImageBack).setDelayOnClickListener {
            finish()
        }
    }

    override fun onRetry() {
        // The request is sent first and the loading state shown after; if the presenter is null,
        // only the loading state appears.
        p?.getData(mParam)
        showLoading()
    }


    /**
     * The message is ignored; the screen switches to its retry state.
     */
    override fun getFail(msg: String?) {
        showRetry()
        findViewById<RefreshLayout>(R.id.rl_urging_collection_details).run {
            setRefreshing(false)
        }
    }

    override fun getSuccess(data: UrgingCollectionBean) {
        showContent()
        findViewById<RefreshLayout>(R.id.rl_urging_collection_details).run {
            setRefreshing(false)
        }
        mAdapter.setNewData(data.pressRentBillList)

        // The header is refreshed on every success, so a pull-to-refresh updates the totals as
        // well as the list.
        reloadHeader(data)
    }


    private fun reloadHeader(data: UrgingCollectionBean) {
        mHeadView.findViewById<TextView>(R.id.mItemTitleTv).text = data.contractName

        mHeadView.findViewById<NumberTextView>(R.id.mItemVarTv01).text = data.allMoney.decimalFormat()

        mHeadView.findViewById<NumberTextView>(R.id.mItemVarTv02).text = data.lateFeeAmountAll.decimalFormat()

        mHeadView.findViewById<NumberTextView>(R.id.mItemVarTv03).text = data.payLateDays.toString()
    }

}
