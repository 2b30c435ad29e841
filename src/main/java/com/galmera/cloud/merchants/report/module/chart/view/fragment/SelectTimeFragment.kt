/*
 * Shows a drill-down time picker built from stacked lists: a top list filled through the base
 * list-loading flow, then half-year, quarter and month lists that are built locally. Each click
 * marks the chosen row in that list's adapter. It then posts a SelectedTimeEvent to EventBus,
 * whose first argument is the depth of the list that was clicked (0 to 3). It also shows or hides
 * the lower lists and rebuilds the list one level down. The lists are found by id in the
 * fragment's view, so every step needs that view to exist.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.galmera.cloud.merchants.entity.bean.SelectTimeBean
import com.galmera.cloud.merchants.entity.event.SelectedTimeEvent
import com.galmera.cloud.merchants.entity.param.SelectTimeParam
import com.galmera.cloud.merchants.report.module.chart.presenter.SelectTimePresenter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.SelectTimeAdapter
import com.quadero.module_reports_chart.R

import org.greenrobot.eventbus.EventBus

class SelectTimeFragment : MvpLoadListDataBaseFragment<SelectTimePresenter, SelectTimeBean>() {

    companion object {
        /**
         * The arguments bundle is empty; nothing in this fragment reads it.
         */
        fun newInstance(): SelectTimeFragment {
            val args = Bundle()
            val fragment = SelectTimeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun newP(): SelectTimePresenter {
        return SelectTimePresenter(this)
    }

    override fun getAdapter(): BaseQuickAdapter<SelectTimeBean, *> {
        // Backed by mDatas, the list the base class fills through the presenter, so the top level
        // shows whatever the presenter loads for getParam().
        return SelectTimeAdapter(mDatas)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_time
    }

    override fun getLoadMoreView(): LoadMoreView? {
        return null
    }

    override fun getSwipeRefreshLayout(): View? {
        return null
    }

    override fun getRecyclerView(): RecyclerView {
        // Throws if called before the view is created or after it is destroyed.
        return view!!.findViewById(R.id.rv_select_time)
    }

    override fun getParam(): SelectTimeParam {
        return SelectTimeParam()
    }

    /**
     * Top-level click: the sel index tells the adapter which row to draw as selected, and
     * notifyDataSetChanged redraws every row so the old mark is cleared.
     */
    override fun onRecyclerViewItemChildClick(
        view: View, position: Int, data: SelectTimeBean
    ) {
        (mAdapter as SelectTimeAdapter).sel = position
        (mAdapter as SelectTimeAdapter).notifyDataSetChanged()
        EventBus.getDefault().post(SelectedTimeEvent(0, data))
        // Hide the lower selection levels and rebuild the half-year list
        this.view!!.findViewById<RecyclerView>(R.id.rv_select_quarter).visibility = View.GONE
        this.view!!.findViewById<RecyclerView>(R.id.rv_select_mouth).visibility = View.GONE
        loadHalfYearDatas()
    }

    private fun loadHalfYearDatas() {
        val list = mutableListOf<SelectTimeBean>()
        // The second and third arguments read as a month range, 1 to 6 here and 7 to 12 for the
        // next row, matching the month items below where both are equal.
        list.add(SelectTimeBean("上半年", "1", "6"))
        list.add(SelectTimeBean("下半年", "7", "12"))
        view!!.findViewById<RecyclerView>(R.id.rv_select_half_year).apply {
            layoutManager = LinearLayoutManager(activity)
            // A new adapter is made on every top-level click, so the half-year list starts each
            // time with no remembered selection.
            adapter = SelectTimeAdapter(list).apply {
                setDelayOnItemChildClickListener { _, _, position ->
                    this.sel = position
                    this.notifyDataSetChanged()
                    EventBus.getDefault().post(SelectedTimeEvent(1, list[position]))
                    // Choosing a half-year reveals the quarter list but hides the month list,
                    // because any month list shown belongs to the quarter picked before.
                    this@SelectTimeFragment.view!!.findViewById<RecyclerView>(R.id.rv_select_quarter).visibility = View.VISIBLE
                    this@SelectTimeFragment.view!!.findViewById<RecyclerView>(R.id.rv_select_mouth).visibility = View.GONE
                    // Passes the row index, so the order of the two rows above decides which
                    // quarters appear.
                    loadQuarterDatas(position)
                }
            }
        }
    }

    private fun loadQuarterDatas(position: Int) {
        val list = mutableListOf<SelectTimeBean>()
        // Index 0 gives quarters one and two and index 1 gives three and four; any other index
        // leaves the list empty.
        when (position) {
            0 -> {
                list.add(SelectTimeBean("第一季度", "1", "3"))
                list.add(SelectTimeBean("第二季度", "4", "6"))
            }
            1 -> {
                list.add(SelectTimeBean("第三季度", "7", "9"))
                list.add(SelectTimeBean("第四季度", "10", "12"))
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rv_select_quarter).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = SelectTimeAdapter(list).apply {
                setDelayOnItemChildClickListener { _, _, clickedPosition ->
                    this.sel = clickedPosition
                    this.notifyDataSetChanged()
                    EventBus.getDefault().post(SelectedTimeEvent(2, list[clickedPosition]))
                    this@SelectTimeFragment.view!!.findViewById<RecyclerView>(R.id.rv_select_mouth).visibility = View.VISIBLE
                    // Months are chosen by the quarter's display text, not its index, so the names
                    // here must match the cases in loadMouthDatas exactly.
                    loadMouthDatas(list[clickedPosition].itemName)
                }
            }
        }
    }

    private fun loadMouthDatas(itemName: String) {
        val list = mutableListOf<SelectTimeBean>()
        // A name matching no case leaves the month list empty while it is still made visible.
        when (itemName) {
            "第一季度" -> {
                list.add(SelectTimeBean("1月", "1", "1"))
                list.add(SelectTimeBean("2月", "2", "2"))
                list.add(SelectTimeBean("3月", "3", "3"))
            }
            "第二季度" -> {
                list.add(SelectTimeBean("4月", "4", "4"))
                list.add(SelectTimeBean("5月", "5", "5"))
                list.add(SelectTimeBean("6月", "6", "6"))
            }
            "第三季度" -> {
                list.add(SelectTimeBean("7月", "7", "7"))
                list.add(SelectTimeBean("8月", "8", "8"))
                list.add(SelectTimeBean("9月", "9", "9"))
            }
            "第四季度" -> {
                list.add(SelectTimeBean("10月", "10", "10"))
                list.add(SelectTimeBean("11月", "11", "11"))
                list.add(SelectTimeBean("12月", "12", "12"))
            }
        }
        // Lowest level: a click here only marks the row and posts a level-3 event; no lower list
        // is changed.
        view!!.findViewById<RecyclerView>(R.id.rv_select_mouth).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = SelectTimeAdapter(list).apply {
                setDelayOnItemChildClickListener { _, _, position ->
                    this.sel = position
                    this.notifyDataSetChanged()
                    EventBus.getDefault().post(SelectedTimeEvent(3, list[position]))
                }
            }
        }
    }

    /**
     * isCreate = false has to run before the base setup in super.onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
    }
}
