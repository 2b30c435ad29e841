/*
 * Lets the user pick several industry labels from a list loaded by MerchantIndustryLabelPresenter
 * and returns the picks to the caller. onCreate shows loading and calls onRetry, which requests
 * the data. getSuccess fills the label list, preselects labels named in a slash-separated intent
 * string and wires the FlowTagLayout. getFail switches to the retry state instead. Each tag change
 * rebuilds mChooseIndustryLabels and the summary text, and a click on mDetermineTv returns that
 * list with RESULT_OK.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.flow.FlowTagLayout
import com.td.framework.ui.flow.OnTagSelectListener
import com.galmera.cloud.merchants.entity.param.MerchantIndustryLabelParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.presenter.MerchantIndustryLabelPresenter
import com.galmera.cloud.merchants.merchant.module.general.view.adapter.MerchantIndustryLabelAdapter
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import kotlinx.android.synthetic.main.activity_merchant_industry_label.*

class MerchantIndustryLabelActivity : AppMvpBaseActivity<MerchantIndustryLabelPresenter>(),
    GetContract.View<List<MerchantGeneralConstantBean>> {

    private val mParam: MerchantIndustryLabelParam by lazy { MerchantIndustryLabelParam() }

    private val mIndustryLabels: ArrayList<MerchantGeneralConstantBean> by lazy {
        java.util.ArrayList<MerchantGeneralConstantBean>()
    }

    // Holds the current picks and is what gets returned. The preselection loop, the tag listener
    // and the result intent all use it. It is cleared before each rebuild so that earlier picks
    // are not kept.
    private val mChooseIndustryLabels: MutableList<MerchantGeneralConstantBean> by lazy {
        java.util.ArrayList<MerchantGeneralConstantBean>()
    }

    private val mProductSearchHistoryAdapter: MerchantIndustryLabelAdapter by lazy {
        MerchantIndustryLabelAdapter(mActivity, java.util.ArrayList())
    }

    // Falls back to an empty string when the extra is absent, which makes initIndustryLabel skip
    // preselection entirely.
    private val mIndustryClassification: String by lazy {
        intent?.getStringDataExtra("intent_data_key") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_merchant_industry_label))
        // The loading state is shown before onRetry starts the request, and it stays until
        // getSuccess or getFail replaces it.
        showLoading()
        initEvent()
        onRetry()
    }

    private fun initEvent() {
        mDetermineTv?.setOnDelayClickListener {
            val resultIntent = Intent()
            // The selected list is sent back under the same key that carried the incoming
            // classification string.
            AnkoInternals.fillIntentArguments(
                resultIntent,
                arrayOf<Pair<String, Any?>>("intent_data_key" to mChooseIndustryLabels)
            )
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun getSuccess(data: List<MerchantGeneralConstantBean>) {
        initIndustryLabel(data)
        showContent()
    }

    private fun initIndustryLabel(responseData: List<MerchantGeneralConstantBean>) {
        mIndustryLabels.addAll(responseData)
        //初始化行业标签选中
        if (mIndustryClassification.isNotEmpty()) {
            try {
                // For example, "B/A" against labels A and B marks both labels. The outer loop runs
                // over the split parts, so the list ends up ordered [B, A].
                val industryClassifications = mIndustryClassification.split("/")
                mChooseIndustryLabels.clear()
                mSelectLabelTv.text = ""
                for (classification in industryClassifications) {
                    for (industryLabel in mIndustryLabels) {
                        // A label that is already selected is not tested again, so a part repeated
                        // in the string cannot add the same label twice.
                        if (!industryLabel.isSelected) {
                            industryLabel.isSelected = classification == industryLabel.constantsValueDesc
                            if (industryLabel.isSelected) {
                                mChooseIndustryLabels.add(industryLabel)
                            }
                        }
                    }
                }
                // Joins the names with "、" between them but not after the last one, so A and B
                // give "A、B".
                mChooseIndustryLabels.forEachIndexed { index, industryLabel ->
                    mSelectLabelTv.append(industryLabel.constantsValueDesc)
                    if (index < mChooseIndustryLabels.size - 1) {
                        mSelectLabelTv.append("、")
                    }
                }
                // mDetermineTv stays hidden when no part of the string matched a label.
                mDetermineTv?.visibilityOrGone(mChooseIndustryLabels.isNotEmpty())
            } catch (ignore: Exception) {
            }
        }
        mIndustryLabelFL.adapter = mProductSearchHistoryAdapter
        mIndustryLabelFL.isSingleLine = false
        // multiple selection mode
        mIndustryLabelFL.setTagCheckedMode(2)
        mIndustryLabelFL.setOnTagSelectListener(object : OnTagSelectListener {
            override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>) {
                mChooseIndustryLabels.clear()
                mSelectLabelTv.text = ""
                // Each position indexes mIndustryLabels. This works because the adapter is filled
                // from the same list, so the tag order matches the list order.
                selectedList.forEachIndexed { index, position ->
                    val industryLabel = mIndustryLabels[position]
                    mChooseIndustryLabels.add(industryLabel)
                    mSelectLabelTv.append(industryLabel.constantsValueDesc)
                    if (index < selectedList.size - 1) {
                        mSelectLabelTv.append("、")
                    }
                }
                // Hides mDetermineTv again once every tag has been deselected.
                mDetermineTv?.visibilityOrGone(selectedList.isNotEmpty())
            }
        })

        // The adapter is filled only after it is attached and the listener is set.
        mProductSearchHistoryAdapter.onlyAddAll(mIndustryLabels)
    }

    override fun getFail(msg: String?) {
        showRetry()
        // Uses the default error text when the presenter passes a null message.
        setErrorText(msg ?: "获取数据失败")
    }

    override fun onRetry() {
        // Starts the request through the presenter; when p is null, no request is made and the
        // screen does not leave its current state.
        p?.getData(mParam)
    }

    override fun newP(): MerchantIndustryLabelPresenter = MerchantIndustryLabelPresenter(this)

}
