/*
 * Abstract base for a filtered, paged clue list screen. Four header tabs share one dropdown popup,
 * whose MenuAdapter shows menuTypes; each tab refills that list with its own options before
 * showing the popup. clickPosition records which tab opened the popup. The shared item-click
 * handler uses it to pick the AssignedParam field to write, and the dismiss listener uses it to
 * pick the arrow to reset. Each choice saves its index for re-highlighting, writes the filter into
 * mParam, then calls showLoading and the subclass's refreshDatas. Subclasses supply refreshDatas,
 * initAuth and initEvent, which onCreate calls in a fixed order.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.biz.NetError
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.getResourceColor
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.entity.helper.CityHelper
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.MenuAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.ScanningPageCode
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.CommonPopWindow
import com.galmera.cloud.merchants.ui.ScanHelperPopupWindow
import kotlinx.android.synthetic.main.activity_assigned.*

/**
 *  已分配页面
 */
abstract class BaseAssignedActivity<P : LoadDataListPresenter<T, out BaseParamsInfo>, T> :
    AppMvpLoadListDataBaseActivity<P, T>(),
    ScanHelperPopupWindow.ScanHelperListener {
    // Backing list of the shared dropdown. Each tab clears and refills this same instance, the one
    // menuAdapter was built with, instead of assigning a new list.
    protected var menuTypes = arrayListOf<SourceChannelOrIntentionalPhase>()
    private var phaseList = arrayListOf<SourceChannelOrIntentionalPhase>()
    // Starts with a '线索来源' header entry added in onCreate. Choosing index 0 clears
    // sourceChannelName rather than filtering by the header's name.
    protected var sourceChannelList = arrayListOf<SourceChannelOrIntentionalPhase>()
    private val customerStageList = arrayListOf<SourceChannelOrIntentionalPhase>()
    // Read by showTotalNumTvOrNot; zero or a negative count hides the total label.
    protected var totalNum = 0
    protected lateinit var commAlertDialog: CommAlertDialog
    protected var mMenuPopupWindow: CommonPopWindow? = null
    // Built on the first tap of mNewCustomerClue, with this activity as its listener, so
    // scanHelperListener receives the picked action.
    private val mScanHelperPopupWindow by lazy { ScanHelperPopupWindow(mActivity, this) }
    // Read in onCreate after initAuth and initEvent, so a subclass can set it there. When true,
    // the 'all' tab loses its arrow and becomes a plain reset instead of a dropdown.
    protected var isPublicResourcePoolPage = false
    protected val menuAdapter = MenuAdapter(R.layout.list_all_item, menuTypes)
    // Index last chosen in each tab's menu. It is copied into menuAdapter.sel when that tab
    // reopens, so the earlier choice stays highlighted.
    protected var allPosition = 0
    private var sourcePosition = 0
    private var phasePosition = 0
    private var customerPosition = 0

    override fun useDarkStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_assigned))
        initToolbar(getResourceColor(color = R.color.toolbarColor), null)
        isCreate = false
        initData()
        initCommonEvent()
        initAuth()
        initEvent()
        // isCreate is false, so the list base's first load (onStart) is done here
        initAdapter()
        refreshDatas()
        // The header entries are added after the first load. Each becomes index 0 of its menu, the
        // choice that clears that filter.
        phaseList.add(SourceChannelOrIntentionalPhase().apply { name = "意向阶段" })
        sourceChannelList.add(SourceChannelOrIntentionalPhase().apply { name = "线索来源" })
        customerStageList.add(SourceChannelOrIntentionalPhase().apply { name = "客户阶段" })

        if (isPublicResourcePoolPage) {
            mAllTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            mAllTv.text = "全部客户"
        }
    }

    private fun initData() {
        showLoading()
    }

    private fun initCommonEvent() {
        mNewCustomerClue.setOnDelayClickListener {
            mScanHelperPopupWindow.showAsDropDown(it, 0, 0)
        }
        val contentView = LayoutInflater.from(this).inflate(R.layout.pop_list_for_clue_menu, null)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = menuAdapter
        // Popup width equals the screen width and its height is 60% of that width; a 1080-pixel
        // wide display gives a 1080 x 648 popup.
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        mMenuPopupWindow = CommonPopWindow.PopupWindowBuilder(this).setView(contentView).size(
            dm.widthPixels, (dm.widthPixels * 0.6).toInt()
        ).setOnDissmissListener {
            // On dismissal, whichever tab opened the popup gets its down arrow back. On the public
            // pool page the 'all' tab stays without an icon, and the initial -1 matches no tab.
            when (clickPosition) {
                0 -> if (!isPublicResourcePoolPage) {
                    mAllTv.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        resources.getDrawable(R.mipmap.icon_arrow_down), null
                    )
                }
                1 -> mIntentionalPhaseTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    resources.getDrawable(R.mipmap.icon_arrow_down), null
                )
                2 -> mTextCustomerStage.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    resources.getDrawable(R.mipmap.icon_arrow_down), null
                )
                3 -> mSourceChannelTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    resources.getDrawable(R.mipmap.icon_arrow_down), null
                )
                else -> {
                }
            }
        }.create()
        rl_menu_all.setOnDelayClickListener {
            if (!isPublicResourcePoolPage) {
                clickPosition = 0
                // Options come from CityHelper.ALLFIELD_LIST. The adapter's selection is set
                // before notifying, so the highlight matches allPosition.
                menuTypes.clear()
                menuTypes.addAll(CityHelper.ALLFIELD_LIST)
                menuAdapter.sel = allPosition
                menuAdapter.notifyDataSetChanged()
                mMenuPopupWindow?.showAsDropDown(ll_menu, 0, 0)
                mAllTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.mipmap.icon_arrow_top),
                    null
                )
            } else {
                (mParam as AssignedParam).allField = ""
                // On the public pool page this tab opens no menu: it clears allField and reloads
                // at once.
                showLoading()
                refreshDatas()
            }

        }
        intentionalPhaseRl.setOnDelayClickListener {
            clickPosition = 1
            menuTypes.clear()
            menuTypes.addAll(phaseList)
            menuAdapter.sel = phasePosition
            menuAdapter.notifyDataSetChanged()
            mMenuPopupWindow?.showAsDropDown(ll_menu, 0, 0)
            mIntentionalPhaseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_top),
                null
            )
        }
        mCustomerStageRv.setOnDelayClickListener {
            clickPosition = 2
            menuTypes.clear()
            // Fixed six-entry list whose first entry is the '客户阶段' header with an empty id. The
            // chosen entry's id, not its name, goes into customerLevel.
            menuTypes.add(SourceChannelOrIntentionalPhase(id = "", name = "客户阶段"))
            menuTypes.add(SourceChannelOrIntentionalPhase(id = "1", name = "S0-潜在客户"))
            menuTypes.add(SourceChannelOrIntentionalPhase(id = "2", name = "S1-目标客户"))
            menuTypes.add(SourceChannelOrIntentionalPhase(id = "3", name = "S2-意向客户"))
            menuTypes.add(SourceChannelOrIntentionalPhase(id = "4", name = "S3-成交客户"))
            menuTypes.add(SourceChannelOrIntentionalPhase(id = "5", name = "S4-战略客户"))
            menuAdapter.sel = customerPosition
            menuAdapter.notifyDataSetChanged()
            mMenuPopupWindow?.showAsDropDown(ll_menu, 0, 0)
            mTextCustomerStage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_top),
                null
            )
        }
        sourceChannelRl.setOnDelayClickListener {
            clickPosition = 3
            menuTypes.clear()
            menuTypes.addAll(sourceChannelList)
            menuAdapter.sel = sourcePosition
            menuAdapter.notifyDataSetChanged()
            mMenuPopupWindow?.showAsDropDown(ll_menu, 0, 0)
            mSourceChannelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_top),
                null
            )
        }
        // One handler serves all four tabs, so it depends on clickPosition still holding the tab
        // that opened the popup. For example, under the source tab, picking index 2 sets
        // sourcePosition to 2 and sourceChannelName to the third entry's name, while picking index
        // 0 clears the name.
        menuAdapter.setDelayOnItemChildClickListener { _, _, i ->
            when (clickPosition) {
                0 -> {
                    allPosition = i
                    (mParam as AssignedParam).allField = menuTypes[i].id
                    mAllTv.text = menuTypes[i].name
                }
                1 -> {
                    phasePosition = i
                    // Index 0 is the '意向阶段' header, so choosing it sends an empty phase name
                    // instead of the header text.
                    if (i == 0) {
                        (mParam as AssignedParam).intentionalPhaseName = ""
                    } else {
                        (mParam as AssignedParam).intentionalPhaseName = menuTypes[i].name
                    }
                    mIntentionalPhaseTv.text = menuTypes[i].name
                }
                2 -> {
                    customerPosition = i
                    (mParam as AssignedParam).customerLevel = menuTypes[i].id
                    mTextCustomerStage.text = menuTypes[i].name
                }
                3 -> {
                    sourcePosition = i
                    if (i == 0) {
                        (mParam as AssignedParam).sourceChannelName = ""
                    } else {
                        (mParam as AssignedParam).sourceChannelName = menuTypes[i].name
                    }
                    mSourceChannelTv.text = menuTypes[i].name
                }
                else -> {
                }
            }
            menuAdapter.sel = i
            menuAdapter.notifyDataSetChanged()
            // Dismissing after the param update lets the dismiss listener reset the arrow of this
            // same tab, and the reload below then uses the new filter.
            mMenuPopupWindow?.dissmiss()
            showLoading()
            refreshDatas()
        }
    }

    // Type 1 opens the manual-entry screen and type 2 opens the card scanner, which receives
    // ScanningPageCode.CUSTOMER_PAGE; any other type does nothing.
    override fun scanHelperListener(type: Int) {
        if (1 == type) {
            //手动添加
            navigationActivity("/Merchant/EditClient")
        }
        if (2 == type) {
            //扫描名片
            navigationActivityFromPair("/CardOCR/scan", "intent_data_key" to ScanningPageCode.CUSTOMER_PAGE)
        }
    }

    protected val mDispenseClueParam by lazy { AllotCueParam() }

    // Called once from onCreate and again after every filter change; subclasses reload their list
    // from mParam here.
    abstract fun refreshDatas()

    // Supplies a fresh AssignedParam. The menu handlers cast mParam to AssignedParam, so they rely
    // on mParam having this type.
    override fun getParam(): BaseParamsInfo {
        return AssignedParam()
    }

    override fun getSwipeRefreshLayout(): View {
        return rl_assigned
    }

    override fun getRecyclerView(): RecyclerView {
        return rv_assigned
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return getResourceColor(color = R.color.background)
    }

    // After the base handling, shows the retry view so a failed load can be repeated.
    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        showRetry()
    }

    // Called in onCreate after initCommonEvent and before initEvent and the first refreshDatas.
    abstract fun initAuth()


    abstract fun initEvent()

    fun showTotalNumTvOrNot() {
        // A totalNum of 12 shows '总数12 '; 0 hides the view with GONE so it takes no space.
        if (totalNum > 0) {
            totalNumTv.visibility = View.VISIBLE
            totalNumTv.text = "总数${totalNum} "
        } else {
            totalNumTv.visibility = View.GONE
        }
    }

    /**
     * 派发标识
     */
    protected val DISPENSE_CLUE: Int = 100

    /**
     * 查询标识
     */
    protected val SEARCH_CLUE: Int = 200

    /**
     * 当前点击的菜单位置
     */
    protected var clickPosition: Int = -1

}
