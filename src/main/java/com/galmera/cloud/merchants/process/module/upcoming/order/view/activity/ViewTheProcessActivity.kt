/*
 * Shows the steps of an approval process for the task passed in the intent. onCreate shows the
 * loading state and asks ViewTheProcessPresenter for details, using a parameter built from the
 * intent's UpcomingDto. The presenter answers through getSuccess or getFail. getSuccess turns each
 * step into a title item with its tasks as sub-items and collects them in mDatas, and only then
 * attaches the expandable adapter to the list.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ProcessDetailsContentItem
import com.galmera.cloud.merchants.process.entity.bean.ProcessDetailsTitleItem
import com.galmera.cloud.merchants.process.entity.bean.ViewTheProcessBean
import com.galmera.cloud.merchants.process.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.process.entity.process.ProcessTaskDetails
import com.galmera.cloud.merchants.process.module.upcoming.order.presenter.ViewTheProcessPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.ProcessDetailsListAdapter
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

/*
******************************************************************************
* 描  述: 查看流程
******************************************************************************
*/
class ViewTheProcessActivity : AppMvpBaseActivity<ViewTheProcessPresenter>(),
    GetContract.View<ViewTheProcessBean> {

    /**
     * Title items with their task sub-items, filled in getSuccess and shared with mAdapter, which
     * is created over this same list.
     */
    private val mDatas = arrayListOf<ProcessDetailsTitleItem>()

    private val mUpcomingDto by lazy {
        // Null when the extra is missing or is not an UpcomingDto; every use below falls back to a
        // default.
        intent.getSerializableExtra("intent_data_key") as? UpcomingDto
    }

    /**
     * Built on first access in onCreate; without a DTO it carries -1 as the project id and as the
     * completion flag.
     */
    private val mParam by lazy {
            TodoDetailsParam(
                mUpcomingDto?.projectId ?: -1L,
                mUpcomingDto?.taskId ?: "",
                mUpcomingDto?.processId ?: "",
                completeFlag = mUpcomingDto?.completeFlag ?: -1
            )
    }
    private val mAdapter by lazy { ProcessDetailsListAdapter(mDatas) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_view_the_process))
        showLoading()
        // The request is sent before the header texts are set, and onRetry repeats the same call.
        p?.getData(mParam)
        initData()
    }

    private fun initData() {
        findViewById<TextView>(R.id.mProcessTypeTV)?.text = intent.getStringExtra("intent_data_key2")
        findViewById<TextView>(R.id.mApproveTitleTV)?.text = getString(R.string.title_activity_view_the_process)
    }

    /**
     * Runs from getSuccess, so the list gets its adapter only after mDatas is filled; expandAll
     * then opens every title item.
     */
    private fun initEvent() {
        findViewById<RecyclerView>(R.id.mViewTheProcessRV)?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = mAdapter
            mAdapter.expandAll()
        }
    }

    override fun newP(): ViewTheProcessPresenter {
        return ViewTheProcessPresenter(this)
    }

    override fun getSuccess(processBean: ViewTheProcessBean) {
        showContent()
        findViewById<TextView>(R.id.mViewProcessNameTV)?.text = processBean.processName ?: (mUpcomingDto?.processName ?: "")
        processBean.processTaskDetails?.forEachIndexed { i, list ->
            // 1: current step, 0: finished step, -1: pending step
            val item = ProcessDetailsTitleItem(
                when {
                    // Each outer list is step i. Example: taskCurrentNo 2 gives state 0 for i 0
                    // and 1, state 1 for i 2 and state -1 for i 3. A null taskCurrentNo counts as
                    // 100, so every step below 100 is marked finished.
                    processBean.taskCurrentNo == i -> 1
                    (processBean.taskCurrentNo ?: 100) > i -> 0
                    else -> -1
                },
                processBean.processTaskDetails.size
            )
            // size ends as the count of tasks that have operators; for example, four tasks with
            // one lacking operators give 3.
            var size = list.size
            // drop tasks that have no operators
            arrayListOf<ProcessTaskDetails>().apply {
                list.forEach { details ->
                    if (details.taskOperators.isNullOrEmpty()) add(details)
                }
                if (this.size > 0) {
                    // Removes tasks from the bean's own list, so the loop below builds items only
                    // for tasks with operators.
                    list.removeAll(this)
                    size -= this.size
                }
            }
            // The boolean passed below is true for the current step and every later one
            // (taskCurrentNo <= i). It is false for earlier steps, and false for every step below
            // 100 when taskCurrentNo is null.
            list.forEachIndexed { j, details ->
                item.addSubItem(
                    ProcessDetailsContentItem(
                        j,
                        size,
                        details.taskName ?: "",
                        "",
                        details.taskOperators?.get(0)?.userName ?: "",
                        "",
                        (processBean.taskCurrentNo ?: 100) <= i,
                        details.taskOperators
                    )
                )
            }
            mDatas.add(item)
        }
        // A trailing title item with -1 for both values follows all steps.
        mDatas.add(
            ProcessDetailsTitleItem(
                -1,
                -1
            )
        )
        initEvent()
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    /**
     * msg is ignored; the empty state and a fixed warning dialog are shown instead.
     */
    override fun getFail(msg: String) {
        showEmpty()
        showWarningDialog(
            getString(R.string.get_process_details_is_null_title),
            getString(R.string.get_process_details_is_null_tip)
        )
    }
}
