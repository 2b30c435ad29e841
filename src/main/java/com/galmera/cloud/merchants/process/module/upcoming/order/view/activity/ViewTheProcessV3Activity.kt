/*
 * Shows an approval process's tasks as one flat list for the task passed in the intent. onCreate
 * requests details from ViewTheProcessPresenter and attaches an empty adapter right away.
 * getSuccess flattens the bean's nested step lists into mDatas and hands that list to the adapter
 * with setNewData.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ViewTheProcessBean
import com.galmera.cloud.merchants.process.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.process.entity.process.ProcessTaskDetails
import com.galmera.cloud.merchants.process.module.upcoming.order.presenter.ViewTheProcessPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.ProcessDetailsListAdapterV3
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

/*
******************************************************************************
* 描  述: 审核流程详情 V3 版本，后端返回多维数组，前端已处理
******************************************************************************
*/
class ViewTheProcessV3Activity : AppMvpBaseActivity<ViewTheProcessPresenter>(),
    GetContract.View<ViewTheProcessBean> {

    /**
     * Every task of every step in order, with no step grouping; filled only by getSuccess.
     */
    private val mDatas = arrayListOf<ProcessTaskDetails>()

    private val mUpcomingDto by lazy {
        intent.getSerializableExtra("intent_data_key") as? UpcomingDto
    }
    /**
     * Falls back to -1 for the project id and the completion flag when the intent has no
     * UpcomingDto.
     */
    private val mParam by lazy {
        TodoDetailsParam(
            mUpcomingDto?.projectId ?: -1L,
            mUpcomingDto?.taskId ?: "",
            mUpcomingDto?.processId ?: "",
            completeFlag = mUpcomingDto?.completeFlag ?: -1
        )
    }
    /**
     * Starts over its own empty list; getSuccess later passes mDatas in instead.
     */
    private val mAdapter by lazy { ProcessDetailsListAdapterV3(arrayListOf<ProcessTaskDetails>()) }

    override fun newP(): ViewTheProcessPresenter {
        return ViewTheProcessPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_view_the_process))
        showLoading()
        p?.getData(mParam)
        // The adapter is attached before any data arrives, so expandAll in initEvent runs over an
        // empty list.
        initEvent()
        initData()
    }

    private fun initData() {
        findViewById<TextView>(R.id.mProcessTypeTV)?.text = intent.getStringExtra("intent_data_key2")
        findViewById<TextView>(R.id.mApproveTitleTV)?.text = getString(R.string.title_activity_view_the_process)
    }

    private fun initEvent() {
        findViewById<RecyclerView>(R.id.mViewTheProcessRV)?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = mAdapter
            mAdapter.expandAll()
        }
    }

    override fun getSuccess(processBean: ViewTheProcessBean) {
        showContent()
        findViewById<TextView>(R.id.mViewProcessNameTV)?.text = processBean.processName ?: (mUpcomingDto?.processName ?: "")
        // Example: steps [[a, b], [c]] become a, b, c. Tasks without operators are kept, unlike in
        // ViewTheProcessActivity.
        processBean.processTaskDetails?.apply {
            forEach {
                it.forEach { task ->
                    mDatas.add(task)
                }
            }
        }
        mAdapter.setNewData(mDatas)
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    /**
     * Ignores msg and shows the empty state with a fixed warning dialog.
     */
    override fun getFail(msg: String) {
        showEmpty()
        showWarningDialog(
            getString(R.string.get_process_details_is_null_title),
            getString(R.string.get_process_details_is_null_tip)
        )
    }
}
