/*
 * Hosts an assigned-clue list as a child fragment and puts two drop-down filters, intention phase
 * and clue source, above it. When the view is created, each filter list gets one placeholder
 * entry, the presenter is asked for the option data, and the click handlers are wired up.
 * getSuccess then appends the fetched options after those placeholders. Both filters share one
 * popup and one adapter, so clickPosition records which filter opened the popup. It decides which
 * stored index, label and child refresh an item click updates.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.SourceChannelAndIntentionalPhaseBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.CluePresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.MenuAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.provider.ui.CommonPopWindow

class CluesFragment : AppMvpLoadingFragment<CluePresenter>(), GetContract.View<SourceChannelAndIntentionalPhaseBean> {
    /**
     * Starts at 0, which points at the placeholder entry that onViewCreated puts at index 0 of the
     * list.
     */
    private var phasePosition = 0 //意向级别位置
    private var sourcePosition = 0 //线索来源位置
    private var phaseList = arrayListOf<SourceChannelOrIntentionalPhase>()//意向级别
    private var sourceChannelList = arrayListOf<SourceChannelOrIntentionalPhase>()//线索来源
    /**
     * Stays -1 until a filter is first opened; with -1, neither the dismiss listener nor the item
     * click does any filter-specific work.
     */
    private var clickPosition = -1 //点击哪个菜单（0：意向级别：1：线索来源）
    /**
     * A single adapter serves both menus; each filter click swaps its data and selected index
     * before the popup is shown.
     */
    private val menuAdapter by lazy { MenuAdapter(R.layout.list_all_item, mutableListOf()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_clues, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lazy child survives view recreation, so this check stops the same fragment from
        // being added to the container a second time.
        if (!mTodoAssignedFragment!!.isAdded) {
            childFragmentManager.beginTransaction()
                    .add(R.id.mLayoutContainer, mTodoAssignedFragment!!, "todo")
                    .show(mTodoAssignedFragment!!)
                    .commit()
        }

        // 添加意向级别
        phaseList.clear()
        // Index 0 is the placeholder label, so the initial phasePosition of 0 selects it and
        // fetched phases start at index 1.
        phaseList.add(SourceChannelOrIntentionalPhase().apply {
            name = "意向阶段"
        })

        // 添加线索来源
        sourceChannelList.clear()
        sourceChannelList.add(SourceChannelOrIntentionalPhase().apply {
            name = "线索来源"
        })

        // 请求数据
        p?.getData(mParam)
        // Runs after the view exists, because initEvent looks up views through view!!.
        initEvent()
    }

    private val mTodoAssignedFragment: AssignedClueListFragment? by lazy {
        AssignedClueListFragment.newInstance()
    }

    companion object {
        fun newInstance(): CluesFragment {
            val args = Bundle()
            val fragment = CluesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mParam: StringParam by lazy {
        StringParam()
    }

    private fun initEvent() {
        // Inflated without a parent because it becomes the popup's content rather than part of
        // this fragment's layout.
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_wrap_simple_recycler_view_copy, null)

        contentView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = menuAdapter
        }

        // 弹框
        val manager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The screen metrics size the popup: full width and 0.6 of that width as height, so a 1080
        // px wide screen gives a 648 px tall popup.
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        val window = CommonPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .size(outMetrics.widthPixels, (outMetrics.widthPixels * 0.6).toInt())
                .setOnDissmissListener {
                    // On dismiss, the arrow turns back down only on the label of the filter that
                    // opened the popup.
                    if (clickPosition == 0) {
                        view!!.findViewById<TextView>(R.id.mIntentionalPhaseTv)
                                .setCompoundDrawablesWithIntrinsicBounds(null,
                                        null,
                                        ContextCompat.getDrawable(context!!, R.mipmap.icon_arrow_down),
                                        null)
                    } else if (clickPosition == 1) {
                        view!!.findViewById<TextView>(R.id.mSourceChannelTv)
                                .setCompoundDrawablesWithIntrinsicBounds(null,
                                        null,
                                        ContextCompat.getDrawable(context!!, R.mipmap.icon_arrow_down),
                                        null)
                    }
                }
                .create()

        // 意向阶段点击事件
        view!!.findViewById<RelativeLayout>(R.id.intentionalPhaseRl).setOnDelayClickListener {
            // Set before showing, so the item click and dismiss handlers know which list is
            // displayed.
            clickPosition = 0
            // Restores this filter's stored selection before its list is loaded, so the
            // highlighted row matches the current choice.
            menuAdapter.sel = phasePosition
            menuAdapter.setNewData(phaseList)
            window.showAsDropDown(view!!.findViewById<LinearLayout>(R.id.ll_menu), 0, 0)
            view!!.findViewById<TextView>(R.id.mIntentionalPhaseTv)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context!!, R.mipmap.icon_arrow_top), null)
        }

        // 线索来源点击事件
        view!!.findViewById<RelativeLayout>(R.id.sourceChannelRl).setOnDelayClickListener {
            clickPosition = 1
            menuAdapter.sel = sourcePosition
            menuAdapter.setNewData(sourceChannelList)
            window.showAsDropDown(view!!.findViewById<LinearLayout>(R.id.ll_menu), 0, 0)
            view!!.findViewById<TextView>(R.id.mSourceChannelTv)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context!!, R.mipmap.icon_arrow_top), null)
        }

        //弹框list点击事件
        menuAdapter.setDelayOnItemClickListener { _, _, position ->
            val data = menuAdapter.getItem(position)
            // A missing item yields an empty label, which is then shown and passed to the child.
            val name = data?.name ?: ""
            when (clickPosition) {
                0 -> {
                    // 意向阶段
                    if (phasePosition != position) {
                        phasePosition = position
                        view!!.findViewById<TextView>(R.id.mIntentionalPhaseTv).text = name
                        mTodoAssignedFragment?.refreshIntentionStage(name)
                    }
                }
                1 -> {
                    // 线索来源
                    if (sourcePosition != position) {
                        sourcePosition = position
                        view!!.findViewById<TextView>(R.id.mSourceChannelTv).text = name
                        mTodoAssignedFragment?.refreshSourceChannel(name)
                    }
                }
            }
            // The adapter highlight follows the clicked row in both branches, even when nothing
            // else changed.
            menuAdapter.sel = position
            menuAdapter.notifyDataSetChanged()
            window.dissmiss()
        }
    }

    /**
     * The lists are cleared only in onViewCreated, so fetched entries land after the placeholder
     * at index 0.
     */
    override fun getSuccess(data: SourceChannelAndIntentionalPhaseBean) {
        showContent()
        phaseList.addAll(data.intentionalPhaseList as ArrayList<SourceChannelOrIntentionalPhase>)
        sourceChannelList.addAll(data.sourceChannelList as ArrayList<SourceChannelOrIntentionalPhase>)
    }

    override fun getFail(msg: String) {
        // Switches to the retry state and also shows a dialog saying the selectable data could not
        // be fetched.
        showRetry()
        showMessageDialog("未获取到可选择数据")
    }

    /**
     * The presenter gets this fragment as its view, which is how getSuccess and getFail are
     * reached.
     */
    override fun newP(): CluePresenter {
        return CluePresenter(this)
    }
}
