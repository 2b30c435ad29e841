package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseSoftwareCopyrightBean
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterpriseSoftwareCopyrightPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseSoftwareCopyrightAdapter

open class EnterpriseSoftwareCopyrightActivity :
    EnterpriseBaseListActivity<EnterpriseSoftwareCopyrightPresenter, EnterpriseSoftwareCopyrightBean>() {

    override fun newP(): EnterpriseSoftwareCopyrightPresenter =
        EnterpriseSoftwareCopyrightPresenter(this)

    override fun getAdapter(): BaseQuickAdapter<EnterpriseSoftwareCopyrightBean, *> =
        EnterpriseSoftwareCopyrightAdapter(mDatas)

    /**
     * Child-view clicks inside rows are deliberately left without any action; subclasses inherit
     * this.
     */
    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: EnterpriseSoftwareCopyrightBean
    ) {
    }

    override fun refreshSuccess(datas: List<EnterpriseSoftwareCopyrightBean>) {
        super.refreshSuccess(datas)
        // A subclass that calls super gets this title first and must overwrite it afterwards; with
        // totalRecord 5 the title ends in "(5)".
        findViewById<TextView>(R.id.mTitleBarTv).text = "软件著作权(${p?.totalRecord})"
    }

    override fun setTitle(): String = "软件著作权"
}
