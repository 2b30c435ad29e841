/*
 * Shows trademark records on EnterpriseBaseListActivity, supplying the presenter, the adapter and
 * the title. After each successful refresh, the title bar text is replaced with the title plus the
 * presenter's total record count in parentheses.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseTrademarkBean
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterpriseTrademarkInfoPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseTrademarkInfoAdapter

class EnterpriseTrademarkInfoActivity :
    EnterpriseBaseListActivity<EnterpriseTrademarkInfoPresenter, EnterpriseTrademarkBean>() {

    override fun newP(): EnterpriseTrademarkInfoPresenter = EnterpriseTrademarkInfoPresenter(this)

    override fun getAdapter(): BaseQuickAdapter<EnterpriseTrademarkBean, *> =
        EnterpriseTrademarkInfoAdapter(mDatas)

    /**
     * Child-view clicks inside rows are deliberately left without any action.
     */
    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: EnterpriseTrademarkBean
    ) {
    }

    override fun refreshSuccess(datas: List<EnterpriseTrademarkBean>) {
        super.refreshSuccess(datas)
        // The count is the presenter's totalRecord, not the page size; a null p shows "(null)".
        findViewById<TextView>(R.id.mTitleBarTv).text = "商标信息(${p?.totalRecord})"
    }

    override fun setTitle(): String = "商标信息"
}
