/*
 * Shows the contacts of one customer and returns the tapped contact to the caller. The customer id
 * arrives in the starting Intent and is sent as the request parameter. The list base class drives
 * loading through the overridden methods, which supply the refresh layout, list view, adapter and
 * parameter. Load-more is given no view, and a tap on an item's child view ends the screen with
 * that contact as its result.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getStringDataExtra
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.entity.bean.WriteFlowUpChooseContactBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.follow.presenter.WriteFlowUpChooseContactPresenter
import com.galmera.cloud.merchants.merchant.module.follow.view.adapter.WriteFlowUpChooseContactAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity

/**
 * 写跟进记录 选择联系人信息
 */
class WriteFlowUpChooseContactActivity : AppMvpLoadListDataBaseActivity<WriteFlowUpChooseContactPresenter, WriteFlowUpChooseContactBean>() {

    /**
     * Read lazily on first use; a missing Intent or extra gives an empty string, which is then
     * sent as the id.
     */
    private val mCustomerId:String by lazy { intent?.getStringDataExtra("intent_data_key")?:"" }
    override fun newP(): WriteFlowUpChooseContactPresenter {
        return WriteFlowUpChooseContactPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_write_flow_up_choose_contact))
    }

    override fun getSwipeRefreshLayout(): View? {
        return findViewById<RefreshLayout>(R.id.rl_write_flow_up_choose_contact)
    }

    override fun getAdapter(): BaseQuickAdapter<WriteFlowUpChooseContactBean, *> {
        // The adapter wraps the inherited mDatas list, so it shows whatever the base class loads
        // into that list.
        return WriteFlowUpChooseContactAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView? {
        return findViewById(R.id.rv_write_flow_up_choose_contact)
    }

    override fun getParam(): BaseParamsInfo {
        // A new StringParam is built on each call from the stored customer id.
        return StringParam(mCustomerId)
    }

    override fun getLoadMoreView(): LoadMoreView? {
        // Returning null supplies no load-more view.
        return null
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: WriteFlowUpChooseContactBean) {
        // 选中的联系人作为结果返回
        val intent = Intent()
        // The chosen contact goes back under the same key the search screen uses, and the caller
        // must read that key.
        AnkoInternals.fillIntentArguments(intent, arrayOf("intent_data_key" to data))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
