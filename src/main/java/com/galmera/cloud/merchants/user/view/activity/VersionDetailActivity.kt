/*
 * Shows one version's change log. onCreate fills the text and toolbar title from the bean passed
 * in the intent, with no request. Only onRetry asks the presenter to load data, and getSuccess
 * then replaces the text and returns to the content state.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.VersionInfoListBean
import com.galmera.cloud.merchants.user.entity.param.VersionDetailParamGet
import com.galmera.cloud.merchants.user.presenter.VersionDetailPresenter
import kotlinx.android.synthetic.main.user_activity_version_detail.*

class VersionDetailActivity : MvpBaseActivity<VersionDetailPresenter>(), GetContract.View<VersionInfoListBean> {

    // Created on the first retry and reused by every later retry.
    private val mParam by lazy {
        VersionDetailParamGet()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.user_activity_version_detail))
        showContent()

        // The extra must be present and must be a VersionInfoListBean, or the cast throws.
        val data = intent.getSerializableExtra("intent_data_key") as VersionInfoListBean
        mTextVersionDetail.text = data.changeLog
        setToolBarTitle(data.versionName)
    }

    override fun getSuccess(data: VersionInfoListBean) {
        showContent()
        mTextVersionDetail.text = data.changeLog
    }

    override fun onRetry() {
        showLoading()
        getP()?.getData(mParam)
    }

    override fun newP(): VersionDetailPresenter = VersionDetailPresenter(this)
}
