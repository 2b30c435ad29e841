/*
 * A three-step drill-down picker for stage, building and floor that reports the chosen ids and a
 * combined name to a callback. The presenter's list reaches refreshSuccess, which puts a "全部"
 * entry first and shows the stage adapter. Each item click marks the row, refreshes the step
 * labels and either fills the next adapter with a "全部" entry plus the item's children, or finishes
 * through callData. The step TextViews reflect the current selection and jump back to steps that
 * have one. setMaxIndex can cut the chain to two steps, and resetSelect rebuilds the last finished
 * pick from lastList.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.entity.bean.ResourceFilterGridBean
import com.galmera.cloud.merchants.entity.param.ResourceFilterGridParam
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceFilterGridPresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceFilterGridAdapter

class ResourceFilterGridFragment : MvpLoadListDataBaseFragment<ResourceFilterGridPresenter, ResourceFilterGridBean>() {

    companion object {
        fun newInstance() = ResourceFilterGridFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Holds the list that already has the "全部" entry prepended, so an equal list delivered again
     * does not get a second one.
     */
    private var mRawData: List<ResourceFilterGridBean>? = null
    /**
     * Receives the selected ids in step order and a name built by splicing the step names with
     * "/".
     */
    private var onSelectFinish: ((data: ArrayList<String>, name: String) -> Unit)? = null

    /**
     * The three adapters are steps 0, 1 and 2 in this order; getStepIndex and getIndexAdapter map
     * between them by identity.
     */
    private val mStageAdapter by lazy { ResourceFilterGridAdapter(3) }// 期次
    private val mBuildingAdapter by lazy { ResourceFilterGridAdapter(2) }// 楼宇
    private val mFloorAdapter by lazy { ResourceFilterGridAdapter(4) }// 楼层

    /**
     * Number of active steps and the upper bound of every step loop; it is 3 by default and
     * setMaxIndex can lower it.
     */
    private var maxIndex = 3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared before the base setup runs, because refreshData only loads while isCreate is
        // false.
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    private fun initListener() {
        getSwipeRefreshLayout().setOnRefreshListener(this)
        requireView().findViewById<TextView>(R.id.mStep_0).setOnClickListener { onClickIndex(mStageAdapter) }
        requireView().findViewById<TextView>(R.id.mStep_1).setOnClickListener { onClickIndex(mBuildingAdapter) }
        requireView().findViewById<TextView>(R.id.mStep_2).setOnClickListener { onClickIndex(mFloorAdapter) }
    }

    /**
     * Chains stage to building to floor; the floor has no next adapter, so any pick there ends the
     * selection.
     */
    override fun initAdapter() {
        init(mStageAdapter, mBuildingAdapter)
        init(mBuildingAdapter, mFloorAdapter)
        init(mFloorAdapter, null)
    }

    override fun loadMoreSuccess(datas: List<ResourceFilterGridBean>) {

    }

    /**
     * For example, a result of [A, B] becomes [全部, A, B], is stored, and is shown at step 0 with
     * every later label reset. The casts need the delivered list to be mutable at runtime.
     */
    override fun refreshSuccess(datas: List<ResourceFilterGridBean>) {
        getSwipeRefreshLayout().isRefreshing = false
        if (datas != mRawData) {
            (datas as MutableList<ResourceFilterGridBean>).add(0, ResourceFilterGridBean("", "全部", ArrayList()))
            mRawData = datas
        }
        mStageAdapter.setNewData(datas as MutableList<ResourceFilterGridBean>)
        setRecyclerViewAdapter(mStageAdapter)
        setIndexHint(0)
        showContent()
    }

    /**
     * The default argument uses the adapter currently shown; an unknown adapter yields -1, and
     * setIndexHint(-1) then resets every step.
     */
    private fun getStepIndex(adapter: RecyclerView.Adapter<*>? = getRecyclerView().adapter): Int = when (adapter) {
        mStageAdapter -> 0
        mBuildingAdapter -> 1
        mFloorAdapter -> 2
        else -> -1
    }

    private fun getIndexAdapter(index: Int): ResourceFilterGridAdapter? = when (index) {
        0 -> mStageAdapter
        1 -> mBuildingAdapter
        2 -> mFloorAdapter
        else -> null
    }

    private fun getIndexText(index: Int): TextView? = when (index) {
        0 -> requireView().findViewById(R.id.mStep_0)
        1 -> requireView().findViewById(R.id.mStep_1)
        2 -> requireView().findViewById(R.id.mStep_2)
        else -> null
    }

    override fun getAdapter(): BaseQuickAdapter<ResourceFilterGridBean, out BaseViewHolder>? = getRecyclerView().adapter as? ResourceFilterGridAdapter

    override fun newP(): ResourceFilterGridPresenter = ResourceFilterGridPresenter(this)

    override fun getSwipeRefreshLayout(): RefreshLayout = requireView().findViewById(R.id.rl_resource_filter_grid)

    override fun getLayoutId(): Int = R.layout.resource_fragment_resource_filter_grid

    override fun getRecyclerView(): RecyclerView = requireView().findViewById(R.id.mFragmentRv)

    override fun getParam(): ResourceFilterGridParam = ResourceFilterGridParam()

    /**
     * Updating the labels comes first, so a click at step 0 also clears later steps. Clicks from
     * an adapter that is not on screen are then ignored. For example, picking building B1 with
     * floors [F1, F2] fills the floor adapter with [全部, F1, F2]. A "全部" row with its empty id, or
     * a step with no next adapter, calls callData.
     */
    private fun init(owner: ResourceFilterGridAdapter, next: ResourceFilterGridAdapter?) {
        initAdapterVertical(owner) { adapter, view, position ->
            setIndexHint(getStepIndex(adapter))
            if (getRecyclerView().adapter != adapter) {
                return@initAdapterVertical
            }
            val bean = adapter.getSelectedData() ?: return@initAdapterVertical
            // not end , update next adapter
            if (bean.id != "" && next != null) {
                val data = arrayListOf(ResourceFilterGridBean("", "全部", ArrayList()))
                data.addAll(bean.children)
                next.setNewData(data)
                setRecyclerViewAdapter(next)
            } else {// end then call filter result
                callData()
            }
        }
    }

    override fun onRecyclerViewItemChildClick(v: View, p: Int, d: ResourceFilterGridBean) {}

    /**
     * An empty layout id leaves the adapter's existing empty view in place. selected is set before
     * the listener runs, so getSelectedData already returns the clicked row.
     */
    private fun initAdapterVertical(owner: ResourceFilterGridAdapter, listener: (adapter: ResourceFilterGridAdapter, view: View, position: Int) -> Unit) {
        val emptyViewId = getListEmptyLayoutId()
        if (emptyViewId != 0) {
            owner.emptyView = LayoutInflater.from(context).inflate(emptyViewId, null, false)
        }
        (owner.emptyView.findViewById<View>(com.td.framework.R.id.tv_empty_tip) as? TextView)?.apply {
            if (getEmptyTip().isNotBlank()) {
                text = getEmptyTip()
            }
        }
        owner.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                owner.selected = position
                listener(owner, view, position)
            }
        }
    }

    /**
     * Only the label of the step now shown is marked selected; the loop stops at the first step
     * without a label.
     */
    private fun setRecyclerViewAdapter(adapter: ResourceFilterGridAdapter) {
        getRecyclerView().adapter = adapter
        for (index in 0 until maxIndex) {
            val indexText = getIndexText(index) ?: break
            indexText.isSelected = getIndexAdapter(index) === adapter
        }
    }

    /**
     * Steps up to index show their selected name, falling back to the default text; later steps
     * get the default text and lose their selection (-1). With index 1, the floor label returns to
     * "楼层".
     */
    private fun setIndexHint(index: Int) {
        for (i in 0 until maxIndex) {
            val defaultHint = getIndexDefaultText(i)
            val adapter = getIndexAdapter(i) ?: break
            if (i > index) {
                getIndexText(i)?.text = defaultHint
                adapter.selected = -1
            } else {
                getIndexText(i)?.text = adapter.getSelectedData()?.name ?: defaultHint
            }
        }
    }

    /**
     * Uses requireView, so this needs the view to exist. Any value other than 3 hides the third
     * step, moves the second dot to the end guideline, and rebinds the building adapter with no
     * next, replacing its click listener so a building pick finishes.
     */
    fun setMaxIndex(maxIndex: Int) {
        this.maxIndex = maxIndex
        if (maxIndex != 3) {
            requireView().findViewById<View>(R.id.idDot_2).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.mStep_2).visibility = View.GONE
            (requireView().findViewById<View>(R.id.idDot_1).layoutParams as ConstraintLayout.LayoutParams).apply {
                startToStart = R.id.guideline_end
                endToEnd = R.id.guideline_end
            }
            init(mBuildingAdapter, null)
        }
    }

    /**
     * A step with no selection cannot be revisited.
     */
    private fun onClickIndex(adapter: ResourceFilterGridAdapter) {
        if (adapter.getSelectedData() != null) {
            setRecyclerViewAdapter(adapter)
        }
    }

    private fun getIndexDefaultText(index: Int): String = when (index) {
        0 -> "全部分期"
        1 -> "楼宇名称"
        2 -> "楼层"
        else -> ""
    }

    // 结果回调
    private fun callData() {
        // Walks the steps in order and stops at the first step with no selection, or at a "全部"
        // row, which adds "全部" only to the names. For example, stage S1 and building "全部" give ids
        // [S1's id] and names [S1, 全部].
        val filterIds = ArrayList<String>()
        val names = ArrayList<String>()
        for (index in 0 until maxIndex) {
            val adapter = getIndexAdapter(index) ?: break
            val bean = adapter.getSelectedData() ?: break
            if (bean.id.isEmpty()) {
                names.add("全部")
                break
            }
            filterIds.add(bean.id)
            names.add(bean.name ?: "")
        }
        // Choosing "全部" at the first step clears lastList.
        lastList = if (filterIds.isNotEmpty()) filterIds else null
        onSelectFinish?.run { this(filterIds, splicing("/", *names.toTypedArray())) }
    }

    fun setOnSelectFinishListener(block: (data: ArrayList<String>, name: String) -> Unit) {
        onSelectFinish = block
    }

    /**
     * Ids of the last finished pick, read by resetSelect to restore the steps.
     */
    var lastList: ArrayList<String>? = null

    /**
     * For each saved id at step i, selects the matching row and refills step i+1 with "全部" plus
     * that row's children. The rows of the later steps therefore depend on the earlier steps being
     * restored first. It then shows the step of the last saved id. With nothing saved, it only
     * triggers a first load.
     */
    fun resetSelect() {
        lastList?.let {
            it.forEachIndexed { i, id ->
                getIndexAdapter(i)?.run {
                    data?.forEachIndexed { j, bean ->
                        if (bean.id == id) {
                            selected = j
                            getIndexAdapter(i + 1)?.setNewData(arrayListOf(ResourceFilterGridBean("", "全部", ArrayList())).apply { addAll(bean.children) })
                        }
                    }
                }
            }
            setIndexHint(it.lastIndex)

            getIndexAdapter(it.lastIndex)?.let { adapter ->
                setRecyclerViewAdapter(adapter)
            }
        } ?: run {
            refreshData()
        }
    }

    /**
     * Loads only once: it does nothing after data is stored or while isCreate is true.
     */
    fun refreshData() {
        if (!isCreate && mRawData == null) {
            onRefresh()
        }
    }
}
