/*
 * Shows a pull-to-refresh list of news items ("moments") for one enterprise and opens a detail
 * screen suited to whichever item is tapped. The enterprise name goes into the fragment's
 * arguments through newInstance. getParam reads it back so the presenter can build its query, and
 * the base class wires the layout, refresh view, recycler and adapter from the overrides. On a
 * tap, the item's type picks the target. Most branches pass companyName to an activity as an
 * extra, while public-opinion items carry JSON in content that supplies a web page URL and title.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.enum_.EnterpriseInfoTypeEnum
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.NewsPublicVoiceBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.SingleEnterpriseMomentsParam
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.SingleEnterpriseMomentsListPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.AbnormalOperationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseExecuteInformationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseInfoChangeLogActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.NewsPublicOpinionShareWebActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.UntrustworthyInformationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.SingleEnterpriseMomentsAdapter
import kotlinx.android.synthetic.main.fragment_single_enterprise_moments.*

/**
 * 描述: 企业动态信息
 */
class SingleEnterpriseMomentsFragment : MvpLoadListDataBaseFragment<SingleEnterpriseMomentsListPresenter, EnterpriseMomentsListBean>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutId() = R.layout.fragment_single_enterprise_moments

    override fun getSwipeRefreshLayout() = mSingleEnterpriseMomentsRl

    override fun getRecyclerView() = mSingleEnterpriseMomentsRv

    override fun newP() = SingleEnterpriseMomentsListPresenter(this)

    // The adapter is built over mDatas, the list the base class fills with loaded pages, so the
    // tapped position indexes the same data.
    override fun getAdapter() = SingleEnterpriseMomentsAdapter(mDatas).apply {
        setDelayOnItemClickListener { _, _, position ->
            with(data[position]) {
                // A type that matches no branch falls through, and the tap does nothing.
                when(type) {
                    EnterpriseMomentsListBean.TYPE_EXECUTED ->{//被执行信息
                        // The name goes under "intent_data_key", and the enum value under
                        // "intent_data_key2" tells the screen which kind of record to show. The
                        // lose-promise branch uses the same two keys with EXECUTION instead.
                        AnkoInternals.internalStartActivity(activity as Context, EnterpriseExecuteInformationActivity::class.java,
                                arrayOf<Pair<String, Any?>>(Pair("intent_data_key", companyName),
                                        Pair("intent_data_key2", EnterpriseInfoTypeEnum.EXECUTED.value)))
                        // jumpTo is called right after each activity start, the same way in every
                        // Anko-started branch.
                        JumpAnimUtils.jumpTo(activity)
                    }
                    // This screen, like the change-log one, reads the company name from
                    // "intent_data_key3", not "intent_data_key".
                    EnterpriseMomentsListBean.TYPE_MANAGE_EXCEPTION ->{// 异常经营
                        AnkoInternals.internalStartActivity(activity as Context, AbnormalOperationActivity::class.java,
                                arrayOf<Pair<String, Any?>>(Pair("intent_data_key3", companyName)))
                        JumpAnimUtils.jumpTo(activity)
                    }
                    EnterpriseMomentsListBean.TYPE_PUBLIC_VOICE ->{// 公众舆论
                        // For public-opinion items, content is a JSON string parsed into
                        // NewsPublicVoiceBean to get the page URL and title.
                        val newsBean = Gson().fromJson<NewsPublicVoiceBean>(content, NewsPublicVoiceBean::class.java)
                        // context!! throws if the fragment is no longer attached when the tap is
                        // handled.
                        with(Intent(context!!, NewsPublicOpinionShareWebActivity::class.java)) {
                            // The URL is passed as the intent's data Uri, with the title and a
                            // need_menu flag as extras. Unlike the other branches, no jump
                            // animation follows.
                            data = Uri.parse(newsBean.url)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("title", newsBean.title)
                            putExtra("need_menu", true)
                            (context as Activity).startActivity(this)
                        }
                    }
                    EnterpriseMomentsListBean.TYPE_LOSE_PROMISE ->{//失信信息
                        AnkoInternals.internalStartActivity(activity as Context, UntrustworthyInformationActivity::class.java,
                                arrayOf<Pair<String, Any?>>(Pair("intent_data_key", companyName),
                                        Pair("intent_data_key2", EnterpriseInfoTypeEnum.EXECUTION.value)))
                        JumpAnimUtils.jumpTo(activity)
                    }
                    EnterpriseMomentsListBean.TYPE_ENTERPRISE_CHANGE ->{ //经营变化信息
                        AnkoInternals.internalStartActivity(activity as Context, EnterpriseInfoChangeLogActivity::class.java,
                                arrayOf<Pair<String, Any?>>(Pair("intent_data_key3", companyName)))
                        JumpAnimUtils.jumpTo(activity)
                    }
                    EnterpriseMomentsListBean.TYPE_FINANCING ->{//企业融资信息
                        // These routes open by path string, and a null companyName becomes "" so
                        // the extra is always a non-null String.
                        this@SingleEnterpriseMomentsFragment.navigationActivityFromPair("/Merchant/FinancingInfoList", Pair("intent_data_key", companyName?: ""))
                    }
                    EnterpriseMomentsListBean.TYPE_RECRUIT ->{//企业招聘信息
                        this@SingleEnterpriseMomentsFragment.navigationActivityFromPair("/Merchant/RecruitInfoList", Pair("intent_data_key", companyName?: ""))
                    }
                }
            }
        }
    }

    // Child-view clicks inside items are ignored, and only whole-item taps navigate.
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseMomentsListBean) {}

    // name is null when the fragment has no arguments or newInstance was called without a name.
    override fun getParam() = SingleEnterpriseMomentsParam().apply {
        name = arguments?.getString("intent_data_key")
    }

    companion object {
        /**
         * enterpriseName defaults to null, which getParam then passes on as the query name.
         */
        fun newInstance(enterpriseName: String? = null) = SingleEnterpriseMomentsFragment().apply {
            arguments = Bundle().apply {
                putString("intent_data_key", enterpriseName)
            }
        }
    }

}
