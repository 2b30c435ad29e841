/*
 * Lists version entries through a base list activity that takes its swipe layout, recycler view,
 * adapter and request parameter from the overrides here. Tapping an item opens the version detail
 * route and passes the tapped bean under intent_data_key, the key the detail screen reads back, so
 * the two key strings must stay equal.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.VersionInfoListBean
import com.galmera.cloud.merchants.user.entity.param.VersionInfoListParam
import com.galmera.cloud.merchants.user.presenter.VersionInfoListPresenter
import com.galmera.cloud.merchants.user.view.adapter.VersionInfoListAdapter
import kotlinx.android.synthetic.main.user_activity_version_info_list.*

class VersionInfoListActivity : AppMvpLoadListDataBaseActivity<VersionInfoListPresenter, VersionInfoListBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.user_activity_version_info_list))
    }

    override fun newP(): VersionInfoListPresenter = VersionInfoListPresenter(this)

    override fun getSwipeRefreshLayout(): View? = mVersionInfoListRl

    // The adapter is built over mDatas, and the click reads adapter.data at the tapped position so
    // the bean passed on matches the row shown.
    override fun getAdapter(): BaseQuickAdapter<VersionInfoListBean, *> {
        val adapter = VersionInfoListAdapter(mDatas)
        adapter.setDelayOnItemClickListener {_, _, position ->
            navigationActivityFromPair("/User/VersionDetail", "intent_data_key" to adapter.data[position])
        }
        return adapter
    }

    override fun getRecyclerView(): RecyclerView = mVersionInfoListRv

    // A new parameter object is returned on each call.
    override fun getParam(): BaseParamsInfo = VersionInfoListParam()

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: VersionInfoListBean) {

    }
}
