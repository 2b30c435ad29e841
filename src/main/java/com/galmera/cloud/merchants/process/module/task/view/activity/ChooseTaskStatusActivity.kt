/*
 * Shows a refreshable list of task statuses and hands the tapped one back to the calling screen.
 * The base list activity loads data through the presenter from newP, using the request from
 * getParam, and shows it through the adapter and views supplied here. A tap on an item child marks
 * that item selected, redraws the list, and closes the screen with RESULT_OK.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ChooseTaskStatusBean
import com.galmera.cloud.merchants.process.entity.param.ChooseTaskStatusParam
import com.galmera.cloud.merchants.process.module.task.presenter.ChooseTaskStatusPresenter
import com.galmera.cloud.merchants.process.module.task.view.adapter.ChooseTaskStatusAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity

/**
 * @Description: 选择任务状态页面
 */
class ChooseTaskStatusActivity :
    AppMvpLoadListDataBaseActivity<ChooseTaskStatusPresenter, ChooseTaskStatusBean>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_choose_task_status_process))
    }

    override fun newP(): ChooseTaskStatusPresenter = ChooseTaskStatusPresenter(this)
    override fun getSwipeRefreshLayout(): View = findViewById<RefreshLayout>(R.id.rl_choose_task_status)
    /**
     * The adapter is built over mDatas, so notifyDataSetChanged below redraws whatever that list
     * holds.
     */
    override fun getAdapter(): BaseQuickAdapter<ChooseTaskStatusBean, *> = ChooseTaskStatusAdapter(mDatas)
    override fun getRecyclerView(): RecyclerView = findViewById(R.id.rv_choose_task_status)
    override fun getParam(): BaseParamsInfo = ChooseTaskStatusParam()

    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: ChooseTaskStatusBean
    ) {
        // Only the tapped item's flag is set and others keep theirs, which is harmless because the
        // screen closes right after.
        data.isSelect = true
        mAdapter?.notifyDataSetChanged()
        // Return the chosen status to the caller
        val intent = Intent()
        // The caller must read the bean from the result Intent under the same "intent_data_key"
        // key.
        AnkoInternals.fillIntentArguments(intent, arrayOf("intent_data_key" to data))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
