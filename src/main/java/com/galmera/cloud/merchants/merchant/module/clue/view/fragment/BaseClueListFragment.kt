/*
 * Provides the shared filter bar and list behaviour for clue list screens. Four header buttons
 * (all, intention phase, customer stage, source channel) each open one shared dropdown popup, and
 * its adapter shows a list refilled for that menu. Picking an item writes the choice into the
 * AssignedParam request and calls the subclass's refreshData. clickPosition ties the open menu to
 * both the item handler and the arrow reset on dismiss. A one-shot isCreate flag lets whichever of
 * onViewCreated, onResume or setUserVisibleHint runs first do the initial setup, and on search
 * pages keywords arrive through EventBus and are applied only while visible.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.biz.NetError
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.entity.event.UpdateSearchEvent
import com.galmera.cloud.merchants.entity.helper.CityHelper
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.MenuAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.CommonPopWindow

import kotlinx.android.synthetic.main.content_assigned.*
import kotlinx.android.synthetic.main.content_assigned.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Abstract base: subclasses supply refreshData, initAuth and initEvent, and may set
 * isPublicResourcePoolPage to turn the "all" button into a plain reset.
 */
abstract class BaseClueListFragment<P : LoadDataListPresenter<T, out BaseParamsInfo>, T>(
) : AppMvpLoadListDataBaseFragment<P, T>() {

    /**
     * Backing list shown by menuAdapter. It is cleared and refilled whenever a menu opens, so its
     * contents match the menu named by clickPosition.
     */
    protected var menuTypes: ArrayList<SourceChannelOrIntentionalPhase> = arrayListOf()
    private var phaseList: ArrayList<SourceChannelOrIntentionalPhase> = arrayListOf()
    protected var sourceChannelList: ArrayList<SourceChannelOrIntentionalPhase> = arrayListOf()
    private var customerStageList: ArrayList<SourceChannelOrIntentionalPhase> = arrayListOf()
    /**
     * Built on menuTypes itself, so changing that list and then calling notifyDataSetChanged is
     * how the popup content changes.
     */
    protected val menuAdapter = MenuAdapter(R.layout.list_all_item, menuTypes)
    protected var mMenuPopupWindow: CommonPopWindow? = null
    protected var isPublicResourcePoolPage = false //是否是公共资源池
    var isSearchPage = false  //是否是搜索页面，挂载fragment时判断
    private var keyword: String? = null

    /**
     * Last selected row in each menu. It is put back into menuAdapter.sel when that menu reopens,
     * so the highlight persists.
     */
    protected var allPosition: Int = 0
    private var phasePosition: Int = 0
    private var sourcePosition: Int = 0
    private var customerPosition: Int = 0
    protected val mDispenseClueParam: AllotCueParam by lazy { AllotCueParam() }
    protected val DISPENSE_CLUE: Int = 100
    protected val SEARCH_CLUE: Int = 200
    protected var totalNum: Int = 0
    // 当前展开的菜单：0 全部，1 意向阶段，2 客户阶段，3 来源渠道
    protected var clickPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same argument key is read again in setUserVisibleHint, initData and queryKeyword to
        // tell whether keyword search applies.
        isSearchPage = arguments != null && arguments!!.getBoolean("intent_data_key")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arms the one-shot setup. It is cleared by whichever of this method, onResume or
        // setUserVisibleHint first calls initData.
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        if (isSearchPage) {
            //搜索页面挂载该fragment是一直显示空布局的
            showEmpty()
        }
        // initCommonEvent dereferences view, so it must run after super.onViewCreated has attached
        // the layout.
        initCommonEvent()
        initAuth()
        initEvent()
        // Public pool and search pages skip the immediate setup here and leave it to onResume or a
        // visibility change.
        if (!isPublicResourcePoolPage && !isSearchPage) {
            isCreate = false
            initData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isCreate && !isSearchPage) {
            isCreate = false
            initData()
        }
    }

    /**
     * Seeds each menu list with a placeholder first row. Row 0 therefore means "no filter", which
     * the item handler turns into an empty name.
     */
    private fun initData() {
        // Public pool requests get allotStatus 1 before anything else. queryKeyword sets the same
        // value for the public pool subclass when searching.
        if (isPublicResourcePoolPage)
            (mParam as AssignedParam).allotStatus = 1

        if (isSearchPage) {
            return
        }

        showLoading()
        phaseList.add(SourceChannelOrIntentionalPhase().also { it.name = "意向阶段" })
        sourceChannelList.add(SourceChannelOrIntentionalPhase().also { it.name = "来源渠道" })
        customerStageList.add(SourceChannelOrIntentionalPhase().also { it.name = "客户阶段" })
        if (isPublicResourcePoolPage) {
            // On the public pool page the "all" button opens no dropdown, so its arrow icon is
            // removed.
            mAllTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            mAllTv.text = "全部客户"
        }
        if (isPublicResourcePoolPage) {
            // Only when not embedded in search does the public pool show the customer stage menu
            // and a white menu bar.
            if (arguments?.getBoolean("intent_data_key") != true) {
                mCustomerStageRv.visibility = View.VISIBLE
                mSourceChannelTv.text = "来源渠道"
                sourceChannelList[0].name = "来源渠道"
                ll_menu.setBackgroundColor(context!!.getColorCompat(R.color.white))
            }
        }
    }

    /**
     * Runs the deferred first setup before super is told the new visibility.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            if (isCreate) {
                isCreate = false
                initData()
            }
            if (arguments != null) {
                if (arguments!!.getBoolean("intent_data_key")) {
                    //搜索关键字改变重新加载数据
                    if ((mParam as AssignedParam).name != keyword) {
                        showLoading()
                        (mParam as AssignedParam).name = keyword
                        p?.refreshData(mParam as AssignedParam)
                    }
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    protected lateinit var commAlertDialog: CommAlertDialog
    private fun initCommonEvent() {
        // The popup is created once per view. The four menus reuse it and differ only in the list
        // put into menuTypes.
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.layout_wrap_simple_recycler_view_copy, null)
        val contentView = inflate.findViewById<RecyclerView>(R.id.recyclerView)
        contentView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        contentView.adapter = menuAdapter
        val manager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        // The popup is full screen width and a fixed 300dp high, and is shown below ll_menu with
        // no offset.
        mMenuPopupWindow = CommonPopWindow.PopupWindowBuilder(context)
            .setView(inflate)
            .size(
                outMetrics.widthPixels,
                DensityUtils.dp2px(context, 300f)
            )
            .setOnDissmissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    // 菜单关闭时复原箭头图标
                    when (this@BaseClueListFragment.clickPosition) {
                        0 -> {
                            if (!isPublicResourcePoolPage) {
                                view!!.mAllTv.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    resources.getDrawable(R.mipmap.icon_arrow_down),
                                    null
                                )
                            }
                        }
                        1 -> view!!.mIntentionalPhaseTv.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            resources.getDrawable(R.mipmap.icon_arrow_down),
                            null
                        )
                        2 -> view!!.mTextCustomerStage.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            resources.getDrawable(R.mipmap.icon_arrow_down),
                            null
                        )
                        3 -> view!!.mSourceChannelTv.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, resources.getDrawable(R.mipmap.icon_arrow_down)
                            , null
                        )
                    }
                }
            })
            .create()

        // Every header button sets clickPosition before showing the popup, so the item handler and
        // dismiss listener act on the right menu.
        view!!.rl_menu_all.setOnDelayClickListener {
            if (!isPublicResourcePoolPage) {
                clickPosition = 0
                menuTypes.clear()
                menuTypes.addAll(CityHelper.ALLFIELD_LIST)
                menuAdapter.sel = allPosition
                menuAdapter.notifyDataSetChanged()
                if (mMenuPopupWindow != null) {
                    mMenuPopupWindow!!.showAsDropDown(this@BaseClueListFragment.ll_menu, 0, 0)
                }
                view!!.mAllTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.mipmap.icon_arrow_top),
                    null
                )
            } else {
                (mParam as AssignedParam).allField = ""
                // On the public pool page, tapping clears the all-field filter and reloads without
                // opening a menu.
                showLoading()
                refreshData()
            }
        }

        view!!.intentionalPhaseRl.setOnDelayClickListener {
            clickPosition = 1
            menuTypes.clear()
            menuTypes.addAll(phaseList)
            menuAdapter.sel = phasePosition
            menuAdapter.notifyDataSetChanged()
            if (mMenuPopupWindow != null) {
                mMenuPopupWindow!!.showAsDropDown(this@BaseClueListFragment.ll_menu, 0, 0)
            }
            view!!.mIntentionalPhaseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null, resources.getDrawable(R.mipmap.icon_arrow_top)
                , null
            )
        }
        view!!.mCustomerStageRv.setOnDelayClickListener {
            clickPosition = 2
            menuTypes.clear()
            // Customer stage rows are rebuilt each time: row 0 has id "" (no filter) and the next
            // five rows carry ids "1" to "5", so picking row 3 sends customerLevel "3".
            menuTypes.add(
                SourceChannelOrIntentionalPhase(
                    "",
                    "客户阶段"
                )
            )
            menuTypes.add(SourceChannelOrIntentionalPhase("1", "S0-潜在客户"))
            menuTypes.add(SourceChannelOrIntentionalPhase("2", "S1-目标客户"))
            menuTypes.add(SourceChannelOrIntentionalPhase("3", "S2-意向客户"))
            menuTypes.add(SourceChannelOrIntentionalPhase("4", "S3-成交客户"))
            menuTypes.add(SourceChannelOrIntentionalPhase("5", "S4-战略客户"))
            menuAdapter.sel = customerPosition
            menuAdapter.notifyDataSetChanged()
            if (mMenuPopupWindow != null) {
                mMenuPopupWindow!!.showAsDropDown(this@BaseClueListFragment.ll_menu, 0, 0)
            }
            view!!.mTextCustomerStage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.mipmap.icon_arrow_top), null
            )
        }
        view!!.sourceChannelRl.setOnDelayClickListener {
            clickPosition = 3
            menuTypes.clear()
            menuTypes.addAll(sourceChannelList)
            menuAdapter.sel = sourcePosition
            menuAdapter.notifyDataSetChanged()
            if (mMenuPopupWindow != null) {
                mMenuPopupWindow!!.showAsDropDown(this@BaseClueListFragment.ll_menu, 0, 0)
            }
            view!!.mSourceChannelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_top)
                , null
            )
        }
        // position indexes menuTypes, which at this point holds the open menu's list. The matching
        // position field is updated so reopening highlights the same row.
        menuAdapter.setDelayOnItemClickListener {_, _, position ->
            when (clickPosition) {
                0 -> {
                    allPosition = position
                    (mParam as AssignedParam).allField = menuTypes[position].id
                    view!!.mAllTv.text = menuTypes[position].name
                }
                1 -> {
                    phasePosition = position
                    // Row 0 is the placeholder, so the filter is cleared instead of sending its
                    // label as a phase name.
                    if (position == 0)
                        (mParam as AssignedParam).intentionalPhaseName = ""
                    else
                        (mParam as AssignedParam).intentionalPhaseName = menuTypes[position].name
                    view!!.mIntentionalPhaseTv.text = menuTypes[position].name
                }
                2 -> {
                    customerPosition = position
                    (mParam as AssignedParam).customerLevel = menuTypes[position].id
                    view!!.mTextCustomerStage.text = menuTypes[position].name
                }
                3 -> {
                    sourcePosition = position
                    // Same placeholder rule as the phase menu: row 0 clears the source channel
                    // filter.
                    if (position == 0)
                        (mParam as AssignedParam).sourceChannelName = ""
                    else
                        (mParam as AssignedParam).sourceChannelName = menuTypes[position].name
                    view!!.mSourceChannelTv.text = menuTypes[position].name
                }
            }
            menuAdapter.sel = position
            menuAdapter.notifyDataSetChanged()
            if (mMenuPopupWindow != null)
                // Dismissing fires onDismiss, which resets the arrow of the menu given by
                // clickPosition.
                mMenuPopupWindow!!.dissmiss()
            showLoading()
            // The subclass reloads using the updated mParam.
            refreshData()
        }
    }

    abstract fun refreshData()

    /**
     * Shows "总数" followed by the count and a space, so totalNum 12 gives "总数12 ". Zero or a
     * negative count hides the view.
     */
    fun showTotalNumTvOrNot() {
        totalNumTv.apply {
            if (totalNum > 0) {
                visibility = View.VISIBLE
                text = "总数" + totalNum + " "
            } else visibility = View.GONE
        }
    }

    /**
     * Acts only when embedded in search. It stores the keyword even while hidden, so
     * setUserVisibleHint can compare it and reload later.
     */
    @Subscribe
    fun queryKeyword(event: UpdateSearchEvent) {
        if (arguments?.getBoolean("intent_data_key") == true) {
            keyword = event.keyword
            (mParam as AssignedParam).isSearchPage = true
            if (userVisibleHint) {
                (mParam as AssignedParam).name = keyword
                if (this is PublicResourcePoolListFragment)
                    (mParam as AssignedParam).allotStatus = 1
                showLoading()
                p?.refreshData(mParam as AssignedParam)
            }
            // Removes the event from EventBus's sticky store after handling, so it is not
            // delivered again from there.
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.content_assigned
    }

    override fun getParam(): BaseParamsInfo {
        // Casts of mParam to AssignedParam elsewhere in this class rely on this returning
        // AssignedParam.
        return AssignedParam()
    }

    /**
     * Needed for the queryKeyword subscription to receive events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun getSwipeRefreshLayout(): View = rl_assigned
    override fun getRecyclerView(): RecyclerView = rv_assigned
    override fun getListLoadMoreLayoutBackgroundColor(): Int? =
        getResourceColor(R.color.background)

    abstract fun initAuth()
    abstract fun initEvent()

    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        // After the base failure handling, the retry view is shown.
        showRetry()
    }
}
