/*
 * Shows one enterprise's query details on two tabs, each backed by its own fragment. onCreate
 * shows loading and asks the presenter for data, and getSuccess builds both fragments from the
 * returned bean and selects tab 0. The toolbar titles pick a tab by assigning isEnterprise, whose
 * vetoable delegate swaps the fragment and moves the cursor under the chosen title. The fragments
 * stay null until data arrives, so tab taps made before then are rejected. Failures show a retry
 * state, or an empty state for NO_DATA.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.os.Build
import android.os.Bundle
import android.transition.TransitionManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment

import com.td.framework.biz.NetError
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.param.EnterpriseQueryDetailParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.presenter.EnterpriseQueryDetailPresenter
import com.galmera.cloud.merchants.merchant.module.career.view.fragment.EnterpriseQueryDetailFragment
import com.galmera.cloud.merchants.merchant.module.career.view.fragment.EnterpriseQueryDetailInfoFragment
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

import kotlinx.android.synthetic.main.activity_enterprise_query_details.*

import kotlin.properties.Delegates

class EnterpriseQueryDetailsActivity : AppMvpBaseActivity<EnterpriseQueryDetailPresenter>(), GetContract.View<EnterpriseQueryDetailBean> {

    /**
     * Built lazily on first use from the intent's "intent_data_key" extra; a missing extra becomes
     * an empty string.
     */
    private val mParam: EnterpriseQueryDetailParam by lazy {
        EnterpriseQueryDetailParam(
            intent?.getStringExtra(
                "intent_data_key"
            ) ?: ""
        )
    }

    /**
     * Both stay null until getSuccess, which is what makes the tab delegate veto early taps.
     */
    private var mDetailFragment: EnterpriseQueryDetailFragment? = null
    private var mInfoFragment: EnterpriseQueryDetailInfoFragment? = null

    private var mData: EnterpriseQueryDetailBean? = null

    // Selected tab; the change is rejected when the tab is unchanged or its fragment is not ready yet
    private var isEnterprise: Int by Delegates.vetoable(-1) { _, old, new ->
        if (old != new) {
            // Returning false keeps the old value, so a rejected tap can be tried again later. The
            // starting value of -1 means the first assignment of 0 passes the old != new check.
            getShowFragment(new)?.let {
                setTextView(new)
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.mFragmentLayout, it)
                    .commit()
                true
            } ?: false
        } else {
            false
        }
    }

    private fun getShowFragment(role: Int): Fragment? = when (role) {
        0 -> mDetailFragment
        1 -> mInfoFragment
        else -> null
    }

    /**
     * Colours the chosen title and anchors mCursorView's start and end to that title's edges,
     * which centres the cursor under it. Any other index keeps the colours and moves the cursor to
     * the start title.
     */
    private fun setTextView(index: Int) {
        val view: TextView = when (index) {
            0 -> {
                mToolbarStartTv.setTextColor(getColorCompat(R.color.clientdatatoolbarColor))
                mToolbarEndTv.setTextColor(getColorCompat(R.color.lv0TextColor))
                mToolbarStartTv
            }
            1 -> {
                mToolbarEndTv.setTextColor(getColorCompat(R.color.clientdatatoolbarColor))
                mToolbarStartTv.setTextColor(getColorCompat(R.color.lv0TextColor))
                mToolbarEndTv
            }
            else -> mToolbarStartTv
        }
        ConstraintSet().apply {
            clone(mTabLayout)
            connect(mCursorView.id, ConstraintSet.START, view.id, ConstraintSet.START)
            connect(mCursorView.id, ConstraintSet.END, view.id, ConstraintSet.END)
            // beginDelayedTransition must run before applyTo so the constraint change animates;
            // below KITKAT the cursor jumps without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                TransitionManager.beginDelayedTransition(mTabLayout)
            }
            applyTo(mTabLayout)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enterprise_query_details.inflateView())

        // The loading state stays up until a success or failure callback replaces it.
        showLoading()
        initView()
        p?.getData(mParam)
    }

    private fun initView() {
        mToolbarStartTv.setOnDelayClickListener {
            isEnterprise = 0
        }
        mToolbarEndTv.setOnDelayClickListener {
            isEnterprise = 1
        }
        // Does nothing until data has loaded; after that it opens the clue screen with the bean's
        // name.
        mAddClues.setOnDelayClickListener {
            mData?.let {
                navigationActivityFromPair(
                    "/Merchant/NewOrEditClue",
                    "intent_data_key" to it.name
                )
            }

        }
        mImageBack.setOnDelayClickListener {
            finish()
        }
    }

    /**
     * The fragments must be assigned before isEnterprise = 0. If they were not, getShowFragment
     * would return null, the veto would reject the change, and no fragment would be shown.
     */
    override fun getSuccess(data: EnterpriseQueryDetailBean) {
        showContent()
        mData = data
        mInfoFragment = EnterpriseQueryDetailInfoFragment
            .newInstance(data)
        mDetailFragment = EnterpriseQueryDetailFragment
            .newInstance(data)
        isEnterprise = 0

    }

    override fun getFail(msg: String?) {
        showRetry()
    }

    override fun handlerFail(error: NetError) {
        // NO_DATA shows the empty page without calling the base handler. Any other error goes to
        // the base handler first and then shows retry.
        if (error.errorType == NetError.NO_DATA) {
            showEmpty()
        } else {
            super.handlerFail(error)
            showRetry()
        }
    }

    /**
     * Sends the same request as onCreate, with the same mParam.
     */
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    override fun newP() = EnterpriseQueryDetailPresenter(this)

}
