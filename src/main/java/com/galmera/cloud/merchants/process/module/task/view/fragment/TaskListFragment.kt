/*
 * Shows a refreshable list of follow-up tasks for one customer name, built on the base fragment's
 * list and presenter setup. newInstance stores the name in the arguments, and onViewCreated copies
 * it into the TaskListParam before the base setup runs. A TaskListRefreshEvent on the event bus
 * reloads the data through the presenter. Tapping a row's root opens the task details screen with
 * that task's id.
 */
package com.galmera.cloud.merchants.process.module.task.view.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.base.ProcessMainBaseFragment
import com.galmera.cloud.merchants.process.entity.param.TaskListParam
import com.galmera.cloud.merchants.process.module.task.presenter.TaskListPresenter
import com.galmera.cloud.merchants.process.module.task.view.adapter.TaskListAdapter
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp
import com.galmera.cloud.merchants.provider.entity.event.TaskListRefreshEvent
import org.greenrobot.eventbus.Subscribe

/**
 * 任务列表
 * <p style="color:red">过时</p>
 * @Date: 2019年11月25日 19:08:20
 */
@Deprecated("2019年11月25日 19:08:20  疑似废弃")
class TaskListFragment : ProcessMainBaseFragment<TaskListPresenter, TaskFollowUp>() {

    companion object {
        /**
         * The name defaults to empty, and onViewCreated reads it back under the same key.
         */
        fun newInstance(customerName: String = ""): TaskListFragment {
            val args = Bundle()
            val fragment = TaskListFragment()
            args.putString("intent_data_key", customerName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // mParam must be the TaskListParam from getParam, or this cast throws.
        val param = mParam as TaskListParam
        param.customerName = arguments?.getString("intent_data_key").orEmpty()
        // The customer name is set and isCreate is cleared before super runs, so the base setup
        // starts with the filtered param.
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
    }

    override fun newP(): TaskListPresenter = TaskListPresenter(this)
    /**
     * These lookups use view!!, so they must be called only after the view exists.
     */
    override fun getSwipeRefreshLayout(): View = view!!.findViewById<RefreshLayout>(R.id.rl_task_list)
    override fun getAdapter(): BaseQuickAdapter<TaskFollowUp, *> = TaskListAdapter(mDatas)
    override fun getLayoutId(): Int = R.layout.fragment_task_list
    override fun getRecyclerView(): RecyclerView = view!!.findViewById(R.id.rv_task_list)
    override fun getParam(): TaskListParam = TaskListParam()
    override fun useEventBus(): Boolean = true

    @Subscribe
    fun refresh(event: TaskListRefreshEvent) {
        // An event that arrives while there is no presenter is ignored.
        p?.refreshData(mParam as TaskListParam)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: TaskFollowUp) {
        navigationActivityFromPair("/task/system_task_details", "intent_data_key" to data.id)
    }
}
