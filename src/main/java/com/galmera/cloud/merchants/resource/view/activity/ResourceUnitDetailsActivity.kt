/*
 * Shows the detail screen for one rentable or saleable unit. The unit comes from the intent extra
 * and is converted once into mUnitBean. initView fills the parts that depend only on that bean,
 * and initEvent wires the clicks and calls onRetry to request server details built from mParam.
 * getSuccess then fills price, customer, period and reservation data. Reservation UI is delegated
 * to ResourceReserveHelper, which reaches this screen's views and callbacks through the
 * IUnitMapping overrides, while onFail routes reservation-check error codes to that helper or to
 * warning dialogs that reload.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.expand.getColorCompat
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitDetailsBean
import com.galmera.cloud.merchants.entity.dto.PosterShareDto
import com.galmera.cloud.merchants.entity.enums.ResourceBusinessStatus
import com.galmera.cloud.merchants.entity.event.ResourceReserveChange
import com.galmera.cloud.merchants.entity.imodel.IDetailsModel
import com.galmera.cloud.merchants.entity.param.ResourceUnitDetailsParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.interfaces.IUnitEvetModel
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.util.formatValuationMode
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceUnitDetailsPresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceDetailsHeadAdapter
import com.galmera.cloud.merchants.resource.view.fragment.ResourceReserveHelper
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE
import com.galmera.cloud.merchants.util.PosterConstant
import kotlinx.android.synthetic.main.resource_activity_resource_unit_detils.*
import java.util.Locale

/**
 * Unit detail screen that also acts as the view mapping for ResourceReserveHelper, handing it text
 * views, layouts and click callbacks.
 */
class ResourceUnitDetailsActivity : AppBaseResourceDetailsActivity<ResourceUnitDetailsPresenter, ResourceUnitDetailsBean>(),
        ResourceReserveHelper.IUnitMapping {
    override fun getContentView() = R.layout.resource_activity_resource_unit_detils

    // 房源详情
    private val mUnitBean: ResourceUnitBean by lazy {
        // The extra must be either an IUnitEvetModel, which is copied field by field, or a
        // ResourceUnitBean used as is; any other type, or a missing extra, makes the cast in the
        // else branch throw.
        val extra = intent.getSerializableExtra("intent_data_key")
        if(extra is IUnitEvetModel){
            ResourceUnitBean().apply {
                attachments = extra.roomImgs?.filterNotNull() ?: arrayListOf()
                // Missing text fields fall back to "--" or an empty string, and missing numbers
                // fall back to 0, so later setTextValue calls never get null from these fields.
                mFloorName = extra.floorName ?: "--"
                mBuildingName = extra.buildingName ?: "--"

                roomAlias = extra.customerName ?: "--"
                customName = extra.customName ?: "--"
                supportBusinessType = extra.supportBusinessType ?: "--"
                roomId = extra.roomId ?: 0
                roomCode = extra.roomCode ?: ""

                businessStatus = extra.businessStatus ?: 0

                roomArea = "${extra.roomArea}"
                useType = extra.useType ?: 0
                lightFlag = extra.lightFlag ?: 0
                orientations = extra.orientations ?: "--"
                windowNum = extra.windowNum ?: 0

                useTypeDesc = extra.useTypeDesc ?: ""
                // investmentStatus is copied without a default, so it can stay null; isVacant then
                // returns false.
                investmentStatus = extra.investmentStatus

                roomArchitectureArea = extra.roomArchitectureArea?:"--"
                sleeveArchitectureArea = extra.sleeveArchitectureArea?:"--"
            }
        }else{
            extra as ResourceUnitBean
        }
    }

    /**
     * When true, getSuccess hides the bottom action layout, so no trial or reservation entry is
     * offered.
     */
    private val isAssistant by lazy { intent.getBooleanExtra("intent_data_key2", false) }


    // 是否处于 SELLING_PERIOD 状态
    private val isIdle: Boolean by lazy { mUnitBean.getResourceBusinessStatus() == ResourceBusinessStatus.SELLING_PERIOD }

    /**
     * Created on first use, which is in getSuccess or onFail; it reads views through this
     * activity's IUnitMapping getters.
     */
    private val mReserveHelper by lazy { ResourceReserveHelper(this) }
    /**
     * Fills only what mUnitBean already holds; price, customer and period values arrive later in
     * getSuccess.
     */
    override fun initView() {
        // 头部图片
        mHeaderRv.layoutManager = LinearLayoutManager(mHeaderRv.context, RecyclerView.HORIZONTAL, false)
        // Horizontal image strip; the PagerSnapHelper attached below makes each swipe settle on a
        // single image, and tapping an image opens its URL in the browser.
        val adapter = ResourceDetailsHeadAdapter()
        adapter.setNewData(mUnitBean.getHeadImages())
        adapter.setOnItemClickListener { _, _, position -> WebBrowserActivity.loadUrl(this, adapter.data[position]) }
        mHeaderRv.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(mHeaderRv)
        // Separate single head image with a default icon, opened in the browser on tap, like the
        // strip items.
        loadImage(mHeaderIv, mUnitBean.headImage, R.mipmap.icon_unit_default)
        mHeaderIv.setOnDelayClickListener(listener = {
            WebBrowserActivity.loadUrl(this, mUnitBean.headImage)
        })
        //房源名称
        setTextValue(mNameTv, mUnitBean.fullName)
        //房源描述
        setTextValue(mAliasTv, mUnitBean.supportType)
        //标签
        val useWay = mUnitBean.useWay
        // The tag text comes from useTypeDesc, while its background and text color come from
        // useWay.
        setTextValue(mTagTv, mUnitBean.useTypeDesc)
        mTagTv.setBackgroundResource(useWay.bg)
        mTagTv.setTextColor(getColorCompat( useWay.textColor))
        // This sale hint lasts only until getSuccess, which overwrites idPriceHintTv's text on
        // every successful load.
        if (mUnitBean.isSale) {
            setTextRes(idPriceHintTv, R.string.resource_building_hint_sale_unit_price)
        }

        // INVISIBLE rather than GONE keeps the property column's space, so the row layout does not
        // shift for sale units.
        visibilityOrInvisible(idPropertyHintTv, !mUnitBean.isSale)
        visibilityOrInvisible(mPropertyTv, !mUnitBean.isSale)
        setTextValue(mAcreageTv, mUnitBean.roomArea)
        // 出租状态
        if(TextUtils.isEmpty(mUnitBean.getInvestmentStatusDesc())){
            mStateTv.visibility = View.GONE
        }else{
            setTextValue(mStateTv, mUnitBean.getInvestmentStatusDesc())
            mStateTv.setTextColor(Color.parseColor(mUnitBean.getInvestmentStatusColor()))
        }
        // 房源参数
        setTextValue(mUnitText_1, mUnitBean.lighting)
        setTextValue(mUnitText_2, mUnitBean.orientation)
        setTextValue(mUnitText_3, mUnitBean.windowsCount)

        val resourceBusinessStatus = mUnitBean.getResourceBusinessStatus()

        // Compares status ids: SELLING_PERIOD itself shows the vacant text and hides rows 4 and 5,
        // while any status with a higher id shows both rows.
        val isHaveBusiness = resourceBusinessStatus.id > ResourceBusinessStatus.SELLING_PERIOD.id
        mVacantText.visibilityOrGone(!isHaveBusiness)
        idUnitHint_4.visibilityOrGone(isHaveBusiness)
        idUnitHint_5.visibilityOrGone(isHaveBusiness)
        mUnitText_4.visibilityOrGone(isHaveBusiness)
        mUnitText_5.visibilityOrGone(isHaveBusiness)
        if (isHaveBusiness) {
            // ODER_PERIOD labels row 4 as the order subject; every other business status labels it
            // as the contract subject.
            val stringRes = when (resourceBusinessStatus) {
                ResourceBusinessStatus.ODER_PERIOD -> R.string.resource_unit_hint_order_subject
                else -> R.string.resource_unit_hint_contract_subject
            }

            setTextRes(idUnitHint_4, stringRes)

            // Row 5's label follows the status; any other status keeps the label from the layout.
            when(resourceBusinessStatus){
                ResourceBusinessStatus.SALED_PERIOD -> setTextRes(idUnitHint_5,R.string.resource_unit_hint_signing_time)
                ResourceBusinessStatus.IN_PERIOD -> setTextRes(idUnitHint_5,R.string.resource_unit_hint_contract_cycle)
                ResourceBusinessStatus.ODER_PERIOD -> setTextRes(idUnitHint_5,R.string.resource_unit_hint_order_cycle)
                ResourceBusinessStatus.LEASE_PERIOD -> setTextRes(idUnitHint_5,R.string.resource_unit_hint_subscription_time)
                else -> {
                }
            }

        }
    }

    /**
     * Called with the server details; the status is still taken from mUnitBean, not from data.
     */
    override fun getSuccess(data: ResourceUnitDetailsBean) {

        val resourceBusinessStatus = mUnitBean.getResourceBusinessStatus()

        if(resourceBusinessStatus.id > ResourceBusinessStatus.SELLING_PERIOD.id){
            // Uses enum ordering here but id above: statuses declared after ODER_PERIOD show the
            // contract customer, and ODER_PERIOD itself shows the order customer.
            val customerName = if (resourceBusinessStatus > ResourceBusinessStatus.ODER_PERIOD) {
                data.contractCustomerName
            } else {
                data.orderCustomerName
            }
            setTextValue(mUnitText_4, customerName)

            when(resourceBusinessStatus){
                // Signed and lease states show a single start date, while in-period and order
                // states show a start–end range.
                ResourceBusinessStatus.SALED_PERIOD -> setTextTime(mUnitText_5,data.contractStartTime)
                ResourceBusinessStatus.IN_PERIOD -> setTextTime(mUnitText_5,data.contractStartTime,data.contractEndTime)
                ResourceBusinessStatus.ODER_PERIOD -> setTextTime(mUnitText_5,data.orderStartTime,data.orderEndTime)
                ResourceBusinessStatus.LEASE_PERIOD -> setTextTime(mUnitText_5,data.orderStartTime)
                else -> {}
            }
        }

        // 价格
        setTextValue(mPriceTv, data.roomPrice)
        setTextValue(mPropertyTv, data.roomPropertyPrice)
        // A null valuation mode is formatted as mode 0; both hints are rebuilt on every load,
        // replacing the initView sale hint.
        idPriceHintTv.text = "租金（${formatValuationMode(data.rentValuationMode ?: 0)}）"
        idPropertyHintTv.text = "物业（${formatValuationMode(data.propertyValuationMode ?: 0)}）"
        // 简介
        setIntroductionText(data.roomIgnore)

        // Assistant entry and sale units hide the bottom bar; otherwise the trial button passes
        // both the unit and the fresh details, and the reserve helper is refreshed with data.
        if(isAssistant || mUnitBean.isSale){
            mBottomLayout.visibilityOrGone(false)
        }else{
            // Set again on each successful load, so the click always carries the latest details.
            mStartTrialTv.setOnDelayClickListener(listener = {
                navigationActivityFromPair("/Assistant/LittleAssistant", "intent_data_key" to mUnitBean,"intent_data_key2" to data)
            })
            mReserveHelper.setReserveInfo(data)
        }



    }

    /**
     * 取消成功
     */
    fun onCancelSuccess(msg: String) {
        // Closes the loading dialog, reloads details, then posts ResourceReserveChange with false
        // so listeners see the reservation removed for this room.
        dismissDialog()
        showToast(msg)
        onRetry()
        postEvent(ResourceReserveChange(false, getRoomId()))
    }

    /**
     * Shows the content instead of an error page, with "--" for the price and an empty
     * introduction.
     */
    override fun showRetry() {
        showContent()
        setTextValue(mPriceTv, "--")
        setTextValue(mIntroductionText, "")
    }

    override fun initEvent() {
        mCloseIv.setOnDelayClickListener(listener = onFinishFun())
        mNavigationIv.setOnDelayClickListener(listener = onNavigationFun())
        // Image share opens the poster activity with the unit; URL share first fetches poster info
        // from the presenter.
        mShareIv?.setOnDelayClickListener(listener = onShareFun {t ->

            if (t == YD_SHARE_TYPE.IMAGE_SHARE){
                AnkoInternals.internalStartActivity(this, ResourceUnitPosterShareActivity::class.java, arrayOf("intent_data_key" to mUnitBean))
                JumpAnimUtils.jumpTo(this)
            }else if (t == YD_SHARE_TYPE.URL_SHARE){
                // A missing leaseOrSale is written back as "1" on mUnitBean, so later shares reuse
                // it; "3" is then sent as "1", which leaves status non-null for the call below.
                if (mUnitBean.leaseOrSale.isNullOrEmpty()) {
                    mUnitBean.leaseOrSale = "1"
                }
                val status = if (mUnitBean.leaseOrSale == "3") "1" else mUnitBean.leaseOrSale
                // The callback closes the dialog and builds a share URL from room id, the manager
                // number from TokenHelper and status, then marks the poster type 3.
                p?.getPosterInfo(mUnitBean.roomId.toString(),status!!){posterBean ->
                    mDialogHelper.dismissDialog()
                    val shareBean = PosterShareDto()
                    shareBean.mTitle = mUnitBean.roomCode
                    shareBean.shareUrl = String.format(PosterConstant.POSTER_IMG_SHARE_UNIT_PREVIEW_URL, mUnitBean.roomId.toString(), TokenHelper.getTokenInfo()?.managerNo,status)

                    posterBean.type = 3
                    posterBean.status = status
                    shareBean.shareBean = posterBean
                    AnkoInternals.internalStartActivity(this, ResourceWebViewActivity::class.java, arrayOf("intent_data_key" to shareBean))
                    JumpAnimUtils.jumpTo(this)
                }
            }
        })
        mAcreageTv.setDelayOnClickListener {
            showAreaDialog()
        }
        mAcreageHintCl.setDelayOnClickListener {
            showAreaDialog()
        }
        // Triggers the first details request after the listeners are in place.
        onRetry()
    }

    //面积弹窗
    private var unitDetailDialog: CommAlertDialog? = null

    /**
     * Each call builds a new dialog and replaces the stored reference, so the close button always
     * dismisses the dialog currently shown; its width is the screen width minus 50dp.
     */
    private fun showAreaDialog() {
        unitDetailDialog = CommAlertDialog.Builder(this@ResourceUnitDetailsActivity)
            .setContentView(R.layout.layout_unit_area_detail_dialog)
            .setWidthAndHeight(ScreenUtils.getScreenWidth(this@ResourceUnitDetailsActivity) - SmartUtil.dp2px(50f), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setText(R.id.mConstructionAreaTv, mUnitBean.roomArchitectureArea ?: "--")
            .setText(R.id.mInsideAreaTv, mUnitBean.sleeveArchitectureArea ?: "--")
            .setOnDelayClickListener(R.id.mDialogCloseIv, object : View.OnClickListener {
                override fun onClick(v: View) {
                    unitDetailDialog?.dismiss()
                }
            })
            .create()
        unitDetailDialog?.show()
    }

    override fun initPagerIndex() {

        // The indicator is updated only when scrolling stops, using the first visible position,
        // which the snap helper keeps to a single page.
        mHeaderRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    mIndexView.selectPosition = manager.findFirstVisibleItemPosition()
                }
            }
        })
        // Reads the adapter set in initView; with no adapter the indicator size is 0.
        mIndexView.size = mHeaderRv.adapter?.itemCount ?: 0
        mIndexView.selectPosition = 0
    }

    /**
     * Builds date(start)+"至"+date(end); with only an end it is just date(end), with only a start
     * it is date(start)+"至", and with neither it is empty.
     */
    private fun setTextTime(textView: TextView, start: String?, end: String?) {
        val stringBuffer = StringBuffer()

        if (start != null) {
            stringBuffer.append(getDate(start))
        }

        if (stringBuffer.isNotEmpty()) {
            stringBuffer.append("至")
        }

        if (end != null) {
            stringBuffer.append(getDate(end))
        }
        setTextValue(textView, stringBuffer.toString())
    }

    /**
     * A null start leaves the view's existing text unchanged.
     */
    private fun setTextTime(textView: TextView, start: String?) {

        if (start != null) {
            setTextValue(textView, getDate(start, "yyyy-MM-dd"))
        }
    }

    /**
     * For example, 12.5 becomes "12.50", while null, 0 or a negative value become "--";
     * Locale.ENGLISH keeps the dot as the decimal separator.
     */
    override fun setTextValue(textView: TextView, value: Double?) {
        val string = if (value != null && value > 0){
            String.format(Locale.ENGLISH,"%.2f",value)
        }else{
            "--"
        }
        textView.text = string
    }

    private fun visibilityOrInvisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun newP(): ResourceUnitDetailsPresenter? = ResourceUnitDetailsPresenter(this)

    override fun getDetails(): IDetailsModel? = mUnitBean

    override fun getContext(): Context? = this

    /**
     * Room id used by both reservation events and the cancel confirmation.
     */
    override fun getRoomId(): Int = mUnitBean.roomId

    override fun getReserveTv(): TextView? = mReserveTv

    /**
     * After a reservation completes, posts ResourceReserveChange with true and reloads the
     * details.
     */
    override fun setOnCompleteClickListener(): ((View) -> Unit)? = {
        postEvent(ResourceReserveChange(true, getRoomId()))
        onRetry()
    }

    /**
     * Forwards the id given by the helper to the presenter's launch request.
     */
    override fun setOnLaunchClickListener(): ((Int) -> Unit)? = {
        p?.launchReservation(it)
    }

    /**
     * Asks for confirmation first; only the "是" button shows the loading dialog and sends the
     * cancel request.
     */
    override fun setOnCancelClickListener(): ((Int) -> Unit)? = { id ->
        showConfirmDialog("取消预留", "是否取消预留？", "否", "是") {
            showLoadingDialog("取消中...")
            p?.cancelReservation(id)
        }
    }

    override fun getReserveLayout(): ViewGroup? = mReserveLayout

    override fun getOriginatorTv(): TextView? = mOriginatorTv

    override fun getUpToDateTv(): TextView? = mUpToDateTv

    override fun getCheckStateTv(): TextView? = mCheckStateTv

    override fun getReserveTagTv(): TextView? = mTagReserveTv

    /**
     * True only when investmentStatus equals the string "1".
     */
    override fun isVacant(): Boolean? = mUnitBean.investmentStatus.equals("1")

    /**
     * Closes any loading dialog first. CHECK_SUCCESS shows the reserve helper; order, contract or
     * reservation conflicts show a warning whose confirm button reloads; other errors go to the
     * base handler.
     */
    override fun onFail(error: NetError) {
        dismissDialog()
        when (error.errorType) {
            ErrorCode.CHECK_SUCCESS -> {
                mReserveHelper.show()
            }
            ErrorCode.HAVE_ORDER_FORM -> {
                showWarningDialog("已有订单", error.message, "确定") {
                    onRetry()
                }
            }
            ErrorCode.HAVE_CONTRACT -> {
                showWarningDialog("已有合同", error.message, "确定") {
                    onRetry()
                }
            }
            ErrorCode.HAVE_RESERVED -> {
                showWarningDialog("已被预订", error.message, "确定") {
                    onRetry()
                }
            }
            else -> super.onFail(error)
        }
    }

    override fun onRetry() {
        // Every reload reuses the same lazily built parameter.
        p?.getData(mParam)
    }

    /**
     * Built once from roomId and isSale; later changes to mUnitBean do not change the request.
     */
    private val mParam by lazy { ResourceUnitDetailsParam(mUnitBean.roomId, mUnitBean.isSale) }
}
