/*
 * Fills a job detail screen entirely from the EmploymentListBean handed over in the launching
 * intent, not from the presenter's response. onCreate inflates the layout and then calls initData.
 * initData writes the title, salary, a pipe-joined summary line, date and source, and binds the
 * comma-separated welfare tags to a wrapping tag list. It then shows either the description text
 * or an empty-state view.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EmploymentDetailBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EmploymentListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.EmploymentDetailParamGet
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EmploymentDetailPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EmploymentListAdapter

import kotlinx.android.synthetic.main.activity_employment_detail.*

class EmploymentDetailActivity : MvpBaseActivity<EmploymentDetailPresenter>(), GetContract.View<EmploymentDetailBean> {

    private val mParam by lazy { EmploymentDetailParamGet() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_employment_detail))
        initData()
    }

    override fun onRetry() {
    }

    private fun initData() {
        // The safe cast turns a missing extra or one of another type into null, so every view
        // below keeps its layout default.
        val dataExtra = intent.getSerializableDataExtra("intent_data_key") as? EmploymentListBean
        if (null != dataExtra) {
            mTextPosition.text = dataExtra.title
            mTextSalary.text = dataExtra.salary
            // Each optional part carries its own leading pipe, so an empty value drops both text
            // and separator. With years "3" the line reads "loc | edu | 3 | type", and with years
            // empty it reads "loc | edu  | type".
            val years = if (TextUtils.isEmpty(dataExtra.years)) "" else "| ${dataExtra.years}"
            // The head count gets the 招 prefix in the same way, so "5" becomes "| 招5" and an empty
            // count adds nothing.
            val number = if (TextUtils.isEmpty(dataExtra.number)) "" else "| 招${dataExtra.number}"
            mTextBasicInfo.text = "${dataExtra.location} | ${dataExtra.education} $years | ${dataExtra.jobType} $number"
            mTextPublishDate.text = "发布日期: ${dataExtra.date}"
            mTextSource.text = "职位来源:${dataExtra.source}"

            // Flexbox layout lets the tags flow and wrap onto new rows instead of a fixed grid.
            val layoutManager = FlexboxLayoutManager(this)
            mRVLabel.layoutManager = layoutManager
            // Welfare "a,b" gives two tags, and a null welfare gives an empty list, so the adapter
            // always receives a list.
            val tagAdapter = EmploymentListAdapter.TagAdapter(
                    dataExtra.welfare?.split(",") ?: arrayListOf()
            )
            mRVLabel.adapter = tagAdapter
            // Hiding on empty also covers an empty string, which split would turn into one blank
            // tag.
            if (TextUtils.isEmpty(dataExtra.welfare)) {
                mRVLabel.visibility = View.GONE
            } else {
                mRVLabel.visibility = View.VISIBLE
            }
            // With no description, the empty layout shows fixed text and mTextDesc keeps its
            // layout default.
            if (TextUtils.isEmpty(dataExtra.description)) {
                mLayoutEmpty.visibility = View.VISIBLE
                (mEmptyText as TextView).text = "暂无职位描述"
            } else {
                mLayoutEmpty.visibility = View.GONE
                mTextDesc.text = dataExtra.description
            }
        }
    }

    override fun newP() = EmploymentDetailPresenter(this)

    override fun getSuccess(data: EmploymentDetailBean) {
    }
}
