/*
 * Hosts up to two clue-list child fragments and a row of three drop-down filters: clue type,
 * intentional phase and source channel. Whether each child fragment exists, and which one starts
 * visible, depends on two action-auth checks. Setup happens in onViewCreated, which also requests
 * the filter options; getSuccess later appends those options after a placeholder entry. One popup,
 * one adapter and the shared menuTypes list serve all three menus, and clickPosition records which
 * menu is open. A pick in the clue-type menu swaps the visible child. A pick in either filter menu
 * passes the chosen name to both children.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.SourceChannelAndIntentionalPhaseBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.entity.event.ShowHideEvent
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.CluePresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.MenuAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.provider.ui.CommonPopWindow
import org.greenrobot.eventbus.EventBus

/**
 * @describe 线索 主页面Fragment
 */
@Deprecated("已废弃:由CluesFragment实现")
class ClueFragment : AppMvpLoadingFragment<CluePresenter>(), GetContract.View<SourceChannelAndIntentionalPhaseBean> {

    /**
     * Each of these three indexes points into the list its menu shows. Each is handed back to the
     * adapter when that menu reopens so the current choice is marked, and an item click only acts
     * when its index differs from the stored one.
     */
    private var clueTypePosition = 0   // 0 是待分配线索   1 是已分配线索
    private var phasePosition = 0
    private var sourcePosition = 0
    /**
     * Backing list of the single MenuAdapter. Every menu opener clears and refills it, so when an
     * item is clicked it still holds the items of the menu that is open.
     */
    private var menuTypes: ArrayList<SourceChannelOrIntentionalPhase> = ArrayList() // 菜单数据
    /**
     * Filled in onViewCreated with one entry per child fragment allowed. With both allowed, index
     * 0 is the to-do list and index 1 is the assigned list, and the item-click branch relies on
     * that order.
     */
    private var selectClueTypes: ArrayList<SourceChannelOrIntentionalPhase> = ArrayList()
    private var phaseList: ArrayList<SourceChannelOrIntentionalPhase> = ArrayList()
    private var sourceChannelList: ArrayList<SourceChannelOrIntentionalPhase> = ArrayList()
    /**
     * Stays -1 until a menu first opens. It is then 0, 1 or 2 for the clue-type, phase or source
     * menu, and both the item-click and dismiss handlers branch on it.
     */
    private var clickPosition = -1

    /**
     * Lazy, so each auth check runs at most once per fragment instance, and the stored result is
     * reused everywhere below.
     */
    private val hasAssignedListAuth by lazy {
        AuthenticationHelper.checkActionAuth("A0015")
    }

    private val hasTodoAssignedListAuth by lazy {
        AuthenticationHelper.checkActionAuth("A0014")
    }

    /**
     * Null when the auth check fails, so every non-null assertion on this fragment below sits
     * behind hasTodoAssignedListAuth or behind a menu that only opens when both types exist.
     */
    private val mTodoAssignedFragment by lazy {
        if (hasTodoAssignedListAuth) TodoAssignedClueListFragment.newInstance() else null
    }

    private val mHavenAssignedFragment by lazy {
        if (hasAssignedListAuth) AssignedClueListFragment.newInstance() else null
    }

    private val mParam by lazy {
        StringParam()
    }

    companion object {
        fun newInstance(): ClueFragment {
            val args = Bundle()
            val fragment = ClueFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun getSuccess(data: SourceChannelAndIntentionalPhaseBean) {
        showContent()
        phaseList.addAll(data.intentionalPhaseList as ArrayList<SourceChannelOrIntentionalPhase>)
        sourceChannelList.addAll(data.sourceChannelList as ArrayList<SourceChannelOrIntentionalPhase>)
    }

    override fun getFail(msg: String?) {
        showRetry()
        showMessageDialog("未获取到可选择数据")
    }

    override fun newP(): CluePresenter {
        return CluePresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_clue,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One transaction adds whichever children are allowed and is committed exactly once in
        // each branch below. With both allowed, the to-do list shows and the assigned list is
        // hidden. With only one allowed, that one is shown. With neither, an empty transaction is
        // committed.
        val transaction = fragmentManager!!.beginTransaction()

        if (hasTodoAssignedListAuth) {
            selectClueTypes.add(SourceChannelOrIntentionalPhase("1", "待分配线索"))
            transaction.add(
                R.id.mLayoutContainer,
                mTodoAssignedFragment!!,
                "todo"
            )
        } else {
            this.requireView().findViewById<TextView>(R.id.mTextClueSelect).setText("已分配线索")
        }

        if (hasAssignedListAuth) {
            selectClueTypes.add(SourceChannelOrIntentionalPhase("2", "已分配线索"))
            transaction.add(
                R.id.mLayoutContainer,
                mHavenAssignedFragment!!,
                "haven"
            )

            if (hasTodoAssignedListAuth) {
                transaction.hide(mHavenAssignedFragment!!)
                    .show(mTodoAssignedFragment!!)
                    .commit()
            } else {
                transaction.show(mHavenAssignedFragment!!)
                    .commit()
            }
        } else {
            transaction.commit()
        }

        // 只有一种线索类型时不显示下拉箭头
        if (selectClueTypes.size < 2) {
            this.requireView().findViewById<TextView>(R.id.mTextClueSelect)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        // The placeholders are appended before the data request below, so each stays at index 0
        // ahead of the loaded items. That matches the starting phasePosition and sourcePosition of
        // 0.
        var phase = SourceChannelOrIntentionalPhase()
        phase.name="意向阶段"
        phaseList.add(phase)
        phase = SourceChannelOrIntentionalPhase()
        phase.name="线索来源"
        sourceChannelList.add(phase)

        p?.getData(mParam)
        initEvent()
    }

    /**
     * Uses requireView, so it must run after the view exists; onViewCreated calls it last. The
     * popup and adapter are built once here and shared by all three menu openers.
     */
    private fun initEvent() {
        val popV =
            LayoutInflater.from(context).inflate(R.layout.layout_wrap_simple_recycler_view_copy, null)


        val peopleRecycler = popV.findViewById<RecyclerView>(R.id.recyclerView)
        peopleRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = MenuAdapter(R.layout.list_all_item, menuTypes)
        peopleRecycler.adapter = adapter

        val manager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)

        // The popup is as wide as the screen and 0.6 of the width tall; for example, a
        // 1080-pixel-wide display gives 648 pixels.
        val window = CommonPopWindow.PopupWindowBuilder(context)
            .setView(popV).size(
                outMetrics.widthPixels,
                (outMetrics.widthPixels * 0.6).toInt()
            ).setOnDissmissListener {
                // Turns the arrow of whichever label's menu was last opened back to pointing down.
                // While clickPosition is still -1, no case matches.
                when (clickPosition) {
                    0 -> {
                        this.requireView().findViewById<TextView>(R.id.mTextClueSelect)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null, null, resources.getDrawable(
                                    R.mipmap.icon_arrow_down
                                ), null
                            )
                    }
                    1 -> {
                        this.requireView()
                            .findViewById<TextView>(R.id.mIntentionalPhaseTv)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null, null, resources.getDrawable(
                                    R.mipmap.icon_arrow_down
                                ), null
                            )
                    }
                    2 -> {
                        this.requireView().findViewById<TextView>(R.id.mSourceChannelTv)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null, null, resources.getDrawable(
                                    R.mipmap.icon_arrow_down
                                ), null
                            )
                    }
                }
            }.create()

        val layout = this.requireView().findViewById<RelativeLayout>(R.id.mLayoutClueSelect)
        layout.setOnDelayClickListener {

            // With a single clue type there is nothing to switch to, so the menu never opens. This
            // matches the arrow removed in onViewCreated.
            if (selectClueTypes.size == 1) return@setOnDelayClickListener
            clickPosition = 0
            menuTypes.clear()
            menuTypes.addAll(selectClueTypes)
            // Each opener follows the same order: set clickPosition, swap menuTypes to its own
            // list, mark the stored choice, refresh, show the popup under ll_menu, then turn its
            // label's arrow up.
            adapter.sel = clueTypePosition
            adapter.notifyDataSetChanged()
            window.showAsDropDown(this.requireView().findViewById(R.id.ll_menu), 0, 0)
            this.requireView().findViewById<TextView>(R.id.mTextClueSelect)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.mipmap.icon_arrow_top),
                    null
                )
        }

        val layout1 = this.requireView().findViewById<RelativeLayout>(R.id.intentionalPhaseRl)
        layout1.setOnDelayClickListener {
            clickPosition = 1
            menuTypes.clear()
            menuTypes.addAll(phaseList)
            adapter.sel = phasePosition
            adapter.notifyDataSetChanged()
            window.showAsDropDown(this.requireView().findViewById(R.id.ll_menu), 0, 0)
            this.requireView().findViewById<TextView>(R.id.mIntentionalPhaseTv)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.mipmap.icon_arrow_top),
                    null
                )
        }

        val layout2 = this.requireView().findViewById<RelativeLayout>(R.id.sourceChannelRl)
        layout2.setOnDelayClickListener {
            clickPosition = 2
            menuTypes.clear()
            menuTypes.addAll(sourceChannelList)
            adapter.sel = sourcePosition
            adapter.notifyDataSetChanged()
            window.showAsDropDown(this.requireView().findViewById(R.id.ll_menu), 0, 0)
            this.requireView().findViewById<TextView>(R.id.mSourceChannelTv)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.mipmap.icon_arrow_top),
                    null
                )
        }

        // The index i refers to menuTypes, which still holds the list of the open menu. The stored
        // position, label and children change only when a different item is picked, but the marked
        // item is updated and the popup is closed on every click.
        adapter.setDelayOnItemClickListener { baseAdapter: BaseQuickAdapter<SourceChannelOrIntentionalPhase, BaseViewHolder>, itemView: View, i: Int ->
            when (clickPosition) {
                0 -> {
                    if (clueTypePosition != i) {
                        clueTypePosition = i
                        this.requireView()
                            .findViewById<TextView>(R.id.mTextClueSelect).text = menuTypes[i].name
                        val transaction = fragmentManager!!.beginTransaction()
                        // The clue-type menu can only open with both types present, so index 0
                        // means the to-do list and both assertions hold. The posted ShowHideEvent
                        // carries true when the to-do list becomes visible and false otherwise.
                        if (i == 0) {
                            transaction.hide(mHavenAssignedFragment!!)
                                .show(mTodoAssignedFragment!!)
                            EventBus.getDefault().post(ShowHideEvent(true))
                        } else {
                            transaction.hide(mTodoAssignedFragment!!)
                                .show(mHavenAssignedFragment!!)
                            EventBus.getDefault().post(ShowHideEvent(false))
                        }
                        transaction.commit()
                    }
                }
                1 -> {
                    if (phasePosition != i) {
                        phasePosition = i
                        this.requireView()
                            .findViewById<TextView>(R.id.mIntentionalPhaseTv).text =
                            menuTypes[i].name
                        // Both children receive the chosen name. The safe calls skip any child
                        // that was not created for lack of auth. Choosing index 0 passes the
                        // placeholder's name.
                        mTodoAssignedFragment?.refreshIntentionStage(menuTypes[i].name)
                        mHavenAssignedFragment?.refreshIntentionStage(menuTypes[i].name)
                    }
                }
                2 -> {
                    if (sourcePosition != i) {
                        sourcePosition = i
                        this.requireView()
                            .findViewById<TextView>(R.id.mSourceChannelTv).text = menuTypes[i].name
                        mTodoAssignedFragment?.refreshSourceChannel(menuTypes[i].name)
                        mHavenAssignedFragment?.refreshSourceChannel(menuTypes[i].name)
                    }
                }
            }
            // Runs for every click, changed or not, so the next time this menu opens it marks the
            // item just picked.
            adapter.sel = i
            adapter.notifyDataSetChanged()
            window.dissmiss()
        }

    }

}
