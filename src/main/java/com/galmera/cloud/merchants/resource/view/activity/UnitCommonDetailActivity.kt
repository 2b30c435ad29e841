/*
 * Shows the detail screen of one unit: on create it requests the unit by the room id from the
 * intent, and each successful load (getSuccess) rebuilds the header, banner, tags, tabs and three
 * fragment pages through bindData. The tab layout and the ViewPager keep each other in step
 * through two listeners set once in initEvent. Reservation actions go through
 * ResourceReserveHelper, which reads the views and data it needs back from this activity through
 * the IUnitMapping getters. Subclasses supply the tab titles and may add binding in diffSuccess.
 * Presenter failures whose errorType matches a known reservation code are handled here, not by the
 * base class.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.dp2px
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.loadImage
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.ResourceUnitDetailsBean
import com.galmera.cloud.merchants.entity.event.ResourceReserveChange
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.UnitCommonDetailBean
import com.galmera.cloud.merchants.resource.entity.param.UnitCommonDetailParamGet
import com.galmera.cloud.merchants.resource.presenter.UnitCommonDetailPresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceDetailsHeadAdapter
import com.galmera.cloud.merchants.resource.view.behavior.UnitCardConstraintLayoutBehavior
import com.galmera.cloud.merchants.resource.view.fragment.ResourceReserveHelper
import com.galmera.cloud.merchants.resource.view.fragment.UnitDetailBaseInfoFragment
import com.galmera.cloud.merchants.resource.view.fragment.UnitListContractOrderListFragment
import com.galmera.cloud.merchants.resource.view.ui.PagerIndexView
import com.galmera.cloud.merchants.resource.view.ui.ResourceTagText
import com.galmera.cloud.merchants.ui.text.NumberTextView
import com.galmera.cloud.ui.tab.PowerCommonTabLayout

import java.text.DecimalFormat

/**
 * ================================================
 * <p>
 * 单位房源详情公共页面
 * <p>
 *
 * ================================================
 */
abstract class UnitCommonDetailActivity : AppMvpBaseActivity<UnitCommonDetailPresenter>(),
        GetContract.View<UnitCommonDetailBean>,
        ResourceReserveHelper.IUnitMapping {

    /**
     * Refilled on every load with exactly three pages; the pager adapter reads this same list, so
     * it must be changed before the adapter is notified.
     */
    private val mFragments = arrayListOf<Fragment>()

    val mParam: UnitCommonDetailParamGet by lazy {
        UnitCommonDetailParamGet().apply {
            // A missing extra leaves roomId at -1, and the request is still sent with it.
            this.roomId = intent.getIntExtra("intent_data_key", -1)
        }
    }

    /**预订操作封装*/
    private val mReserveHelper: ResourceReserveHelper by lazy {
        // Built on first use, with this activity as its IUnitMapping source.
        ResourceReserveHelper(this)
    }

    /**
     * Set before bindData runs, so getRoomId and isVacant answer for the latest load; null until
     * the first success.
     */
    var mDetailBean: UnitCommonDetailBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.resource_activity_unit_common_detail))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        // Runs before the first load, while the banner has no adapter, so the index starts at size
        // 0.
        initPagerIndex()
        onRetry()
        initEvent()
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.mCloseIv).setOnDelayClickListener(listener = onFinishFun())

        findViewById<PowerCommonTabLayout>(R.id.mTabLayout).addOnTabSelectedListener(object : PowerCommonTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: PowerCommonTabLayout.Tab) {
            }

            override fun onTabUnselected(tab: PowerCommonTabLayout.Tab) {
                // The cast yields null for tabs without a TextView custom view, and then the
                // styling is skipped.
                val titleTv: TextView? = tab.customView as? TextView?
                titleTv?.apply {
                    textSize = 14F
                    setTextColor(0xFF7E828F.toInt())
                }

            }

            override fun onTabSelected(tab: PowerCommonTabLayout.Tab) {
                // Switching the page also fires onPageSelected, which selects this tab again; the
                // two listeners together keep tab and page equal in either direction.
                findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(tab.position, true)
                val titleTv: TextView? = tab.customView as? TextView?
                titleTv?.apply {
                    textSize = 16F
                    setTextColor(0xFF0A81FF.toInt())
                }
            }
        })


        findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        findViewById<PowerCommonTabLayout>(R.id.mTabLayout).getTabAt(position)?.select()
                    }
                })

    }

    private fun bindData(data: UnitCommonDetailBean) {
        // A null changeRoomVO or an empty list both take the compact layout: 360dp bar, 160dp card
        // and no warning.
        if (data.changeRoomVO?.changeList.isNullOrEmpty()) {
            findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams.height = dp2px(360)
            findViewById<ShadowAngleConstraintLayout>(R.id.mCardViewLayout).also {
                it.layoutParams.height = dp2px(160)
                // The card's behavior is reset after its height changes so it starts from the new
                // size; the cast assumes the layout gives the card this behavior.
                val behavior = (it.layoutParams as CoordinatorLayout.LayoutParams).behavior
                (behavior as UnitCardConstraintLayoutBehavior).resetInitValue()
            }
            findViewById<ConstraintLayout>(R.id.mLayoutWarning).visibility = View.GONE
            findViewById<View>(R.id.top_base_view).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.mLayoutWarning).visibility = View.VISIBLE
            findViewById<View>(R.id.top_base_view).visibility = View.VISIBLE
            findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams.height = dp2px(410)
            // With two entries A (12.5) and B (8) the text is "...A(12.50㎡)、B(8.00㎡)，生效日期:..."
            // followed by the date; only the room codes take the main color.
            findViewById<TextView>(R.id.mTextWarning).text = SpannableStringUtils.getBuilder("当前房源被${data.changeRoomVO!!.changeTypeDesc}为").let {
                data.changeRoomVO!!.changeList!!.forEachIndexed { index, changeBean ->
                    it.append(changeBean.roomCode
                            ?: "--").setForegroundColor(getColorCompat(R.color.mainColor)).append("(${formatDouble(changeBean.roomArchitectureArea
                            ?: 0.0)}㎡)")
                    // Every entry but the last is followed by the enumeration comma; the last is
                    // followed by the comma before the date.
                    it.append(if (index == data.changeRoomVO!!.changeList!!.size - 1) {
                        "，"
                    } else {
                        "、"
                    })
                }
                it.append("生效日期:${DateUtils.getTimeString(data.changeRoomVO!!.effectiveDate!!, "yyyy-MM-dd")}")
            }.create()
        }

        val bannerAdapter = findViewById<RecyclerView>(R.id.mRVBanner).run {
            // The layout manager and snap helper are set up once; later loads only replace the
            // images, since attaching a second PagerSnapHelper to the same RecyclerView throws.
            if (adapter == null) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = ResourceDetailsHeadAdapter().apply {
                    setNewData(data.getHeadImages())
                }
                PagerSnapHelper().attachToRecyclerView(this)
            } else {
                (adapter as ResourceDetailsHeadAdapter).setNewData(data.getHeadImages())
            }
            adapter as ResourceDetailsHeadAdapter
        }


        // The index size follows the item count after the data is set, and the position goes back
        // to the first page on every load.
        findViewById<PagerIndexView>(R.id.mIndexView).size = bannerAdapter.itemCount
        findViewById<PagerIndexView>(R.id.mIndexView).selectPosition = 0

        // The static header image is shown only when there are no banner images.
        if (findViewById<PagerIndexView>(R.id.mIndexView).size == 0) {
            findViewById<ImageView>(R.id.mHeaderIv).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.mHeaderIv).visibility = View.GONE
        }

        //表头
        if (TextUtils.isEmpty(data.roomImg)) {
            findViewById<ImageView>(R.id.mHeaderIv).setImageResource(R.mipmap.icon_unit_default)
        } else {
            findViewById<ImageView>(R.id.mHeaderIv).loadImage(data.roomImg)
        }
        //单位名称
        findViewById<TextFontView>(R.id.mNameTv).text = data.roomInfo

        //租金与物业费标准价
        findViewById<NumberTextView>(R.id.mPriceTv).text = formatNull(data.rentStandardPrice)
        // formatNull gives "--" for null and Double.toString otherwise, so 12.5 shows as "12.5",
        // not "12.50".
        findViewById<NumberTextView>(R.id.mPropertyTv).text = formatNull(data.propertyStandardPrice)

        //出租状态
        findViewById<ResourceTagText>(R.id.mTagTv).apply {
            setTextColor(Color.parseColor(data.getInvestmentStatusColor()))
            text = data.investmentStatusDesc
        }
        //预定状态
        findViewById<TextView>(R.id.mTagReserveTv).visibility = if (data.isReserved == 6) {
            View.VISIBLE
        } else {
            View.GONE
        }
        //使用属性
        if (TextUtils.isEmpty(data.useTypeDesc)) {
            findViewById<ResourceTagText>(R.id.mStateTv).visibility = View.GONE
        } else {
            findViewById<ResourceTagText>(R.id.mStateTv).apply {
                visibility = View.VISIBLE
                setTextColor(getColorCompat(R.color.mainColor))
                text = data.useTypeDesc
            }
        }

        //支持销售和租赁
        if (!TextUtils.isEmpty(data.supportBusinessType)) {
            // Any comma means both kinds; a single value of "1" gives the first label and any
            // other single value the second. An empty value leaves the text from the last load in
            // place.
            if (data.supportBusinessType!!.contains(',')) {
                findViewById<TextView>(R.id.mTextSupport).text = "支持租赁、支持销售"
            } else {
                findViewById<TextView>(R.id.mTextSupport).text = if (data.supportBusinessType!! == "1") {
                    "支持租赁"
                } else {
                    "支持销售"
                }
            }
        }


        findViewById<PowerCommonTabLayout>(R.id.mTabLayout).apply {
            // Tabs are rebuilt on every load because the titles carry the list sizes handed to
            // providerTitles.
            removeAllTabs()

            providerTitles(data.getOrderList().size, data.getContractList().size).forEachIndexed { index, s ->
                val tab = newTab().apply {
                    setCustomView(R.layout.resource_tab_item)
                    val titleTv: TextView? = customView as? TextView?
                    titleTv?.apply {
                        this.text = s
                        // Only the first tab is styled as selected here, matching the pager, which
                        // shows page 0 first.
                        if (index == 0) {
                            setTextColor(0xFF0A81FF.toInt())
                            textSize = 16F
                        }
                    }
                }
                addTab(tab)
            }
        }

        mFragments.also { list ->
            list.clear()

            list.add(UnitDetailBaseInfoFragment.newInstance(data))
            // The second argument is chosen by mParam.unitType: 3 or 5 when it is 1, otherwise 4
            // or 6, for the order and contract lists.
            list.add(UnitListContractOrderListFragment.newInstance(data.getOrderList(), if (mParam.unitType == 1) {
                3
            } else {
                4
            }))
            list.add(UnitListContractOrderListFragment.newInstance(data.getContractList(), if (mParam.unitType == 1) {
                5
            } else {
                6
            }))

        }

        findViewById<ViewPager>(R.id.mViewPager).apply {
            if (adapter == null) {
                adapter = object : BaseFragmentPagerAdapter(supportFragmentManager, mFragments, arrayOf()) {
                    // A reload puts new fragments in mFragments: a page whose fragment has left the
                    // list is dropped and rebuilt under the new fragment's own id, so it shows the
                    // new data instead of the fragment that the manager keeps for the old id.
                    override fun getItemId(position: Int) = System.identityHashCode(mFragments[position]).toLong()
                    // Fragments from an earlier load are no longer in the list, so they get
                    // POSITION_NONE and are destroyed; current ones keep their place.
                    override fun getItemPosition(`object`: Any) = if (`object` in mFragments) POSITION_UNCHANGED else POSITION_NONE
                }
                // The limit equals the page count (three), so every page stays created while the
                // user swipes.
                offscreenPageLimit = mFragments.size
            } else {
                // Notifying after mFragments was refilled makes the pager ask getItemPosition and
                // swap in the new fragments.
                adapter!!.notifyDataSetChanged()
            }

        }

        // Runs last, so subclass binding sees the views already filled.
        diffSuccess(data)
    }

    private fun initPagerIndex() {
        findViewById<RecyclerView>(R.id.mRVBanner).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only when scrolling stops is the index moved; with the snap helper a single page
                // is in view, so the first visible position is the current page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    findViewById<PagerIndexView>(R.id.mIndexView).selectPosition = firstPosition
                }
            }
        })


        findViewById<PagerIndexView>(R.id.mIndexView).size = (findViewById<RecyclerView>(R.id.mRVBanner).adapter?.itemCount
                ?: 0)
        findViewById<PagerIndexView>(R.id.mIndexView).selectPosition = 0
    }

    override fun getSuccess(data: UnitCommonDetailBean) {
        // Stored first, so the helper's callbacks during binding and mapping read this load's
        // data.
        mDetailBean = data
        showContent()
        bindData(data)

        // The returned model is not used here; the call is made for its side effect of giving the
        // helper the new reservation state.
        mapToResourceUnitDetailsBean(data)
    }

    override fun onRetry() {
        // The loading state stays until getSuccess calls showContent or a failure is handled; with
        // no presenter nothing is requested.
        showLoading()
        p?.getData(mParam)
    }


    fun mapToResourceUnitDetailsBean(data: UnitCommonDetailBean?): ResourceUnitDetailsBean {
        val model = ResourceUnitDetailsBean().also {
            // Null data or fields fall back to valuation mode 1 and prices of 0.0.
            it.roomUnit = data?.valuationMode ?: 1 //计价单位
            it.roomPropertyPrice = data?.propertyStandardPrice ?: 0.0 //房源物业标准价
            it.roomPrice = data?.rentStandardPrice ?: 0.0 //标准租金
            it.reservedCreator = data?.reservedCreator
            it.reservedId = data?.reservedId
            it.isReserved = data?.isReserved
        }
        // The helper is told the unit is reserved only when isReserved is 6.
        mReserveHelper.setReserveInfo(model, data?.isReserved == 6)
        return model
    }

    override fun newP(): UnitCommonDetailPresenter {
        return UnitCommonDetailPresenter(this)
    }


    /**
     * Returns the tab titles; it receives the order and contract counts so titles can show them.
     */
    abstract fun providerTitles(orderSize: Int, contractSize: Int): Array<String>


    private fun onFinishFun(): (View) -> Unit {
        return {
            // On API 21 and above the exit transition is played before the activity closes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition()
            } else {
                finish()
            }
        }
    }

    /**
     * Hook for subclasses, called after each successful bindData.
     */
    open fun diffSuccess(data: UnitCommonDetailBean) {}

    private fun formatDouble(data: Double): String {
        // Always two decimals: 12.5 gives "12.50", 0.0 gives "0.00".
        return DecimalFormat("0.00").format(data)
    }

    fun formatNull(data: Double?): String {
        return data?.toString() ?: "--"
    }

    override fun getContext(): UnitCommonDetailActivity {
        return this
    }

    override fun getRoomId(): Int {
        // The id comes from the loaded detail, not from mParam.roomId, and is -1 before the first
        // success.
        return mDetailBean?.id ?: -1
    }

    override fun getReserveTv(): TextView {
        return findViewById(R.id.mReserveTv)
    }

    /**
     * This screen has no such view, so the helper is given null here and for the next three
     * getters.
     */
    override fun getCheckStateTv(): TextView? {
        return null
    }

    override fun getOriginatorTv(): TextView? {
        return null
    }

    override fun getUpToDateTv(): TextView? {
        return null
    }

    override fun getReserveTagTv(): TextView? {
        return null
    }

    override fun getReserveLayout(): ViewGroup? {
        return null
    }

    override fun isVacant(): Boolean {
        // Only an investmentStatus of 1 counts as vacant; with no data loaded the result is false.
        return mDetailBean?.investmentStatus == 1
    }

    override fun setOnCompleteClickListener(): (View) -> Unit {
        return {
            // The event uses roomId from getRoomId, then the detail is reloaded to show the new
            // reservation state.
            postEvent(ResourceReserveChange(true, roomId))
            onRetry()
        }
    }

    override fun setOnCancelClickListener(): (Int) -> Unit {
        return { reservedId ->
            showConfirmDialog("取消预留", "是否取消预留？", "否", "是", onDialogConfirmListener = {
                showLoadingDialog("取消中...")
                p?.cancelReservation(reservedId)
            })
        }
    }

    override fun setOnLaunchClickListener(): (Int) -> Unit {
        return { reservedId ->
            p?.launchReservation(reservedId)
        }
    }

    fun onCancelSuccess(message: String) {
        // Dismisses the "取消中..." dialog, reloads, then tells other screens the reservation is
        // gone.
        dismissDialog()
        showToast(message)
        onRetry()
        postEvent(ResourceReserveChange(false, roomId))
    }

    override fun onFail(error: NetError) {
        // Dismissed first so any dialog left by a cancel or launch is closed whichever branch
        // follows.
        dismissDialog()
        when (error.errorType) {
            ErrorCode.CHECK_SUCCESS -> {
                // A CHECK_SUCCESS result arrives through the failure path and opens the
                // reservation helper instead of an error.
                mReserveHelper.show()
            }
            ErrorCode.HAVE_ORDER_FORM -> {
                // Each known conflict shows the server message and reloads after the user
                // confirms, so the screen reflects the current state.
                showWarningDialog("已有订单", error.message, "确定", onConfirm = {
                    onRetry()
                })
            }
            ErrorCode.HAVE_CONTRACT -> {
                showWarningDialog("已有合同", error.message, "确定", onConfirm = {
                    onRetry()
                })
            }
            ErrorCode.HAVE_RESERVED -> {
                showWarningDialog("已被预订", error.message, "确定", onConfirm = {
                    onRetry()
                })
            }
            else -> {
                // Any other error type is left to the base activity's handling.
                super.onFail(error)
            }
        }
    }
}
