/*
 * Shows one bill's period, amount, dates, fee rows and settlement flag, taking its data from one
 * of two sources picked by the dataType argument. newInstance packs the bean, type and business id
 * into the arguments, the lazy fields read them back, and mParam bundles them for the presenter.
 * For type 2, onViewCreated shows a loading state and asks the presenter, whose success callback
 * getSuccess leads to fillData. For 18 and 34, setData fills the same views straight from the
 * passed bean. setCurrentPosition only changes the number shown, so it has to run before either
 * fill method does.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.getResourceColor
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.BillDetailsBean
import com.galmera.cloud.merchants.entity.param.BillDetailsParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.dto.TrialDetailBean
import com.galmera.cloud.merchants.merchant.module.career.presenter.BillDetailsPresenter
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.BillDetailsCostAdapter
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.ui.text.NumberTextView

/**
 * @Describe: 账单详情的展示页面
 *
 */
class BillDetailsFragment : AppMvpLoadingFragment<BillDetailsPresenter>(), GetContract.View<BillDetailsBean> {

    companion object {
        /**
         * dataType defaults to -1, which matches no branch in onViewCreated, so such an instance
         * fills nothing; s is read back as businessId.
         */
        fun newInstance(bean: TrialDetailBean,
                        dataType: Int=-1,
                        s: String? = null): BillDetailsFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", bean)
            bundle.putInt("intent_data_key2", dataType)
            bundle.putString("intent_data_key3", s)
            return BillDetailsFragment().apply { arguments = bundle }
        }
    }

    /**
     * as? yields null when arguments are absent or hold another type, which is why every later
     * read of the bean goes through ?.
     */
    private val trialDetailsBean by lazy { arguments?.get("intent_data_key") as? TrialDetailBean}

    private val mDataType by lazy { arguments?.get("intent_data_key2") as? Int}

    private val businessId by lazy { arguments?.get("intent_data_key3") as? String}

    /**
     * First touched in onViewCreated, after the arguments are set; its id is null if no bean was
     * passed.
     */
    private val mParam by lazy {
        BillDetailsParam().also {
            it.id = trialDetailsBean?.id
            it.mBusinessId = businessId
            it.dataType = mDataType
        }
    }

    /**
     * Zero-based index shown as a two-digit tag: 0 gives "01" and 11 gives "12".
     */
    private var currentPosition: Int = 0

    override fun newP(): BillDetailsPresenter {
        return BillDetailsPresenter(this)
    }

    /**
     * Success callback for the request made in onViewCreated; it swaps the loading state for
     * content before filling the views.
     */
    override fun getSuccess(data: BillDetailsBean) {
        showContent()
        fillData(data)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflateView(R.layout.customer_fragment_bill_details, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 2 请求接口获取账单详情，18、34 直接展示传入的账单数据
        when (mParam.dataType) {
            2 -> {
                showLoading()
                p?.getData(mParam)
            }
            18,
            34 -> {
                setData()
            }
        }
    }

    /**
     * Bean-driven twin of fillData: it fills the same views, but builds the fee rows here from
     * itemDTOList instead of taking them ready-made.
     */
    private fun setData() {
        requireView().findViewById<TextView>(R.id.mTagTv).text = String.format("%02d", currentPosition + 1)
        requireView().findViewById<TextView>(R.id.mStartEndDateTv).text =
            "账期起止时间：${trialDetailsBean?.peroidStartDate}至${trialDetailsBean?.peroidEndDate}"
        // Only type 34 shows the settlement flag; for 18 it is gone even though the status text
        // below is still set.
        requireView().findViewById<TextView>(R.id.mClearUpFlagTv).visibilityOrGone(mDataType == 34)
        requireView().findViewById<NumberTextView>(R.id.mAmountTv).text = trialDetailsBean?.receivableTotalAmount
        requireView().findViewById<TextView>(R.id.mStartDateTv).text = trialDetailsBean?.paymentDeadline
        requireView().findViewById<TextView>(R.id.mEndDateTv).text = trialDetailsBean?.preInvoiceDate

        // Each fee item becomes a label/value pair, e.g. itemName Rent with remainingAmount 500
        // gives ("Rent(元)", "500"); a null list leaves the rows empty.
        val dataSource = ArrayList<Pair<String, String>>().apply {
            trialDetailsBean?.itemDTOList?.forEach {
                add(Pair("${it.itemName}(元)", "${it.remainingAmount}"))
            }
        }
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView?.apply {
            // A new adapter is created on each call and replaces any previous one on the list.
            val adapter = BillDetailsCostAdapter(dataSource)
            BasicAdapterHelper.initAdapterVertical(mActivity, adapter, this)
            this.adapter = adapter
        }
        // Any status other than 0, 1 or 11 leaves the flag's text and colour as they were.
        when(trialDetailsBean?.settleStatus) {
            // 0：未结清 1：已结清 11：已作废
            0 -> {
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).text = "未结清"
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).setTextColor(getResourceColor(R.color.color_FF8991))
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).text = "已结清"
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).setTextColor(getResourceColor(R.color.color_3AC28C))
            }
            11 -> {
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).text = "已作废"
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).setTextColor(getResourceColor(R.color.lv2TextColor))
            }
        }
    }

    /**
     * Stores the index only; it reaches the screen when setData or fillData next runs.
     */
    fun setCurrentPosition(index: Int) {
        currentPosition = index
    }

    /**
     * Fills the views from the fetched bill; customFeesMap already holds the fee rows, and a null
     * one gives an empty list.
     */
    private fun fillData(data: BillDetailsBean) {
        requireView().findViewById<TextView>(R.id.mTagTv).text = String.format("%02d", currentPosition + 1)
        requireView().findViewById<TextView>(R.id.mStartEndDateTv).text =
            "账期起止时间：${data.peroidStartDate}至${data.peroidEndDate}"
        requireView().findViewById<TextView>(R.id.mClearUpFlagTv).visibilityOrGone(mDataType == 34)
        requireView().findViewById<NumberTextView>(R.id.mAmountTv).text = data.receivableTotalAmount
        requireView().findViewById<TextView>(R.id.mStartDateTv).text = data.paymentDeadline
        requireView().findViewById<TextView>(R.id.mEndDateTv).text = data.preInvoiceDate

        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView?.apply {
            val adapter = BillDetailsCostAdapter(data.customFeesMap ?: arrayListOf())
            BasicAdapterHelper.initAdapterVertical(mActivity, adapter, this)
            this.adapter = adapter
        }
        // Same status mapping as in setData; other values leave the flag untouched.
        when(data.settleStatus) {
            // 0：未结清 1：已结清 11：已作废
            0 -> {
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).text = "未结清"
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).setTextColor(getResourceColor(R.color.color_FF8991))
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).text = "已结清"
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).setTextColor(getResourceColor(R.color.color_3AC28C))
            }
            11 -> {
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).text = "已作废"
                requireView().findViewById<TextView>(R.id.mClearUpFlagTv).setTextColor(getResourceColor(R.color.lv2TextColor))
            }
        }
    }

}
