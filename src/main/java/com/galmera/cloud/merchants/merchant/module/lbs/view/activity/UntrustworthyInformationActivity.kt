/*
 * Shows a list of untrustworthy-information records, with loading and paging left to
 * EnterpriseBaseListActivity and the presenter. This class supplies the adapter, presenter and
 * fixed title. A child click opens the detail screen with the tapped bean under "intent_data_key".
 * After each successful load, the title bar shows the total record count.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.UntrustworthyInfoBean
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.UntrustworthyInfoPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.UntrustworthyInfoAdapter

class UntrustworthyInformationActivity : EnterpriseBaseListActivity<UntrustworthyInfoPresenter, UntrustworthyInfoBean>() {

    override fun getAdapter(): BaseQuickAdapter<UntrustworthyInfoBean, *> {
        return UntrustworthyInfoAdapter(mDatas)
    }

    override fun newP(): UntrustworthyInfoPresenter = UntrustworthyInfoPresenter(this)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: UntrustworthyInfoBean) {
        // The detail screen reads this extra back with getSerializableExtra, so the bean has to
        // stay Serializable.
        AnkoInternals.internalStartActivity(this, UntrustworthyInformationDetailActivity::class.java, arrayOf("intent_data_key" to data))
        JumpAnimUtils.jumpTo(this)
    }

    override fun setTitle(): String = "失信信息"

    override fun refreshSuccess(datas: List<UntrustworthyInfoBean>) {
        super.refreshSuccess(datas)
        // Runs after super so the count reflects this load; a null presenter makes the template
        // print "null" inside the brackets.
        findViewById<TextView>(R.id.mTitleBarTv).text = "失信信息(${p?.totalRecord})"
    }
}
