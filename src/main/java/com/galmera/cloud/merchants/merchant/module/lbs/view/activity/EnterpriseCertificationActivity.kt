/*
 * Lists an enterprise's qualification certifications by plugging its adapter, presenter and title
 * into the shared enterprise list base. After each successful refresh it adds the presenter's
 * total record count to the title.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseCertificationBean
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterpriseCertificationPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseCertificationAdapter

import kotlinx.android.synthetic.main.customer_activity_enterprise_info_change_log.*

/**
 * @description 资质认证。
 */
class EnterpriseCertificationActivity : EnterpriseBaseListActivity<EnterpriseCertificationPresenter, EnterpriseCertificationBean>() {

    // Only refreshes update the title. With totalRecord 8, the bar reads "资质认证(8)", and if p is
    // null the count prints as "null".
    override fun refreshSuccess(datas: MutableList<EnterpriseCertificationBean>) {
        super.refreshSuccess(datas)
        mTitleBarTv.text = "资质认证(${p?.totalRecord})"
    }

    // The adapter wraps the base's mDatas list, which the base refills on each load.
    override fun getAdapter(): BaseQuickAdapter<EnterpriseCertificationBean, out BaseViewHolder> =
            EnterpriseCertificationAdapter(mDatas)

    override fun newP() = EnterpriseCertificationPresenter(this)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseCertificationBean) {
    }

    override fun setTitle() = "资质认证"
}
