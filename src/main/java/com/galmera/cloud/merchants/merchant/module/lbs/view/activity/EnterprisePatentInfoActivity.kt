/*
 * Shows patent records as a paged list built on EnterpriseBaseListActivity, which supplies mDatas,
 * the presenter p and the refresh flow. This class supplies the presenter, the row adapter and the
 * base title. After each successful refresh, the title bar shows the total record count held by
 * the presenter.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.EnterprisePatentInfoBean
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterprisePatentInfoPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterprisePatentInfoAdapter

class EnterprisePatentInfoActivity :
    EnterpriseBaseListActivity<EnterprisePatentInfoPresenter, EnterprisePatentInfoBean>() {
    override fun newP(): EnterprisePatentInfoPresenter = EnterprisePatentInfoPresenter(this)

    override fun getAdapter(): BaseQuickAdapter<EnterprisePatentInfoBean, *> =
        EnterprisePatentInfoAdapter(mDatas)

    /**
     * Child-view clicks inside rows are deliberately left without any action.
     */
    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: EnterprisePatentInfoBean
    ) {
    }

    override fun refreshSuccess(datas: List<EnterprisePatentInfoBean>) {
        super.refreshSuccess(datas)
        // The count comes from the presenter, not from datas.size; with totalRecord 12 the title
        // reads the base title followed by "(12)", and a null p renders "(null)".
        findViewById<TextView>(R.id.mTitleBarTv).text = "专利信息(${p?.totalRecord})"
    }

    override fun setTitle(): String = "专利信息"
}
