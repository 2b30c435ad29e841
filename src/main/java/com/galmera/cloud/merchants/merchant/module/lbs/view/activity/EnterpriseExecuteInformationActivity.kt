/*
 * Lists an enterprise's execution records by plugging its adapter, presenter and string-resource
 * title into the shared enterprise list base. Each successful refresh rewrites the title as that
 * resource text followed by the total record count in parentheses.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.ExecuteInformationBean
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.ExecuteInformationPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseExecuteInformationAdapter

import kotlinx.android.synthetic.main.customer_activity_enterprise_info_change_log.*

/**
 * @description 执行信息。
 */
class EnterpriseExecuteInformationActivity : EnterpriseBaseListActivity<ExecuteInformationPresenter, ExecuteInformationBean>() {

    override fun getAdapter(): BaseQuickAdapter<ExecuteInformationBean, out BaseViewHolder> =
            EnterpriseExecuteInformationAdapter(mDatas)

    override fun newP() = ExecuteInformationPresenter(this)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ExecuteInformationBean) {
    }

    // The title comes from a string resource, so it is read through resources after the activity
    // is attached.
    override fun setTitle(): String = resources.getString(R.string.title_customer_activity_execute_info)

    override fun refreshSuccess(datas: MutableList<ExecuteInformationBean>) {
        super.refreshSuccess(datas)
        // The title is built from the same resource plus totalRecord, so 3 records give
        // "title(3)", and a null p prints "null" inside the parentheses.
        mTitleBarTv.text="${resources.getString(R.string.title_customer_activity_execute_info)}(${p?.totalRecord})"
    }
}
