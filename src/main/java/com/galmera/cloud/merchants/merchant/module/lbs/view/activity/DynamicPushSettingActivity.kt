/*
 * Shows a list of dynamic-push switches and saves each toggle to the server. onCreate shows the
 * loading view and fetches the list with a fixed get parameter. The first result creates the
 * adapter and wires its switch callback, and later results only replace its data. Each toggle
 * copies the item's id and state into one shared post parameter and posts it. After a post
 * succeeds or fails, the list is fetched again so the switches match the server, and a success
 * also broadcasts FollowOrNoEvent(true).
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.widget.Toast

import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.DynamicPushSettingBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.DynamicPushSettingParamGet
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.DynamicPushSettingParamPost
import com.galmera.cloud.merchants.merchant.module.lbs.event.FollowOrNoEvent
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.DynamicPushSettingPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.DynamicPushSettingAdapter
import kotlinx.android.synthetic.main.activity_dynamic_push_setting.*

class DynamicPushSettingActivity : MvpBaseActivity<DynamicPushSettingPresenter>(),
        PostAndGetContract.View<List<DynamicPushSettingBean>> {

    // Both parameters are built once and reused. The post parameter is overwritten on every toggle
    // before it is sent.
    private val mParamGet by lazy { DynamicPushSettingParamGet() }
    private val mParamPost by lazy { DynamicPushSettingParamPost() }

    override fun newP(): DynamicPushSettingPresenter = DynamicPushSettingPresenter(this)

    override fun onRetry() {
        p?.getData(mParamGet)
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun getDataSuccess(responseData: List<DynamicPushSettingBean>?) {
        showContent()
        responseData?.let {
            // The adapter is created only once, so the switch callback is attached a single time.
            // Every refetch after a post goes through setNewData.
            if (mRecyclerView.adapter == null) {
                mRecyclerView.adapter = DynamicPushSettingAdapter(it).also {
                    it.switchOnStateChange = { item ->
                        mParamPost.id = item.id
                        mParamPost.dynamicState = item.dynamicState
                        p?.postData(mParamPost)
                    }
                }
            } else {
                (mRecyclerView.adapter as DynamicPushSettingAdapter).setNewData(it)
            }
        }
    }

    override fun postDataFail(msg: String?) {
        msg?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        // Refetching after a failed post puts the switch back to the state the server still holds.
        p?.getData(mParamGet)
    }

    override fun postDataSuccess() {
        p?.getData(mParamGet)
        postEvent(FollowOrNoEvent(true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_push_setting.inflateView())
        // The loading view appears only on first open. Refetches after posts update the list
        // without it.
        showLoading()
        p?.getData(mParamGet)
    }
}
