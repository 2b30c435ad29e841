/*
 * Shows one customer's details and the actions on that customer. Data is loaded through the
 * presenter with a StringParam built from the customer id. A successful load stores the name and
 * asks whether the customer is followed. It also geocodes the registered address into coordinates,
 * then reverse-geocodes those coordinates to a city. A "more" button opens a bottom menu whose
 * entries depend on permissions, the follow state and the location found, and each entry is
 * dispatched by its label text. Event bus events either reload the data or close the screen.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.EnterpriseFollowParam
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.dto.DispenseClueDto
import com.galmera.cloud.merchants.entity.event.CustomerUpdateEvent
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.global.CheckAbnormalInfoStatus
import com.galmera.cloud.merchants.global.checkAbnormalInfoStatus
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.ClientDetailPresenterV3
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.ClientAdvanceListFragment
import com.galmera.cloud.merchants.merchant.module.lbs.event.FollowOrNoEvent
import com.galmera.cloud.merchants.provider.dialog.BottomDialogMenuHelper
import com.galmera.cloud.merchants.provider.dialog.ImageTextBean
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.provider.util.GPSConverterUtils
import com.galmera.cloud.merchants.provider.util.MapHelper

import org.greenrobot.eventbus.Subscribe

@Deprecated("请使用CustomerDetailsV4Activity")
class CustomerDetailsV3Activity :
    com.galmera.cloud.merchants.merchant.module.client.view.activity.BaseCustomerDetailsActivity<ClientDetailPresenterV3, MerchantClientListBean, StringParam, StringParam>() {

    /**
     * Assigned only after the registered address is geocoded; while it is null the "附近企业" entry is
     * left out of the menu.
     */
    var gps: GPS? = null

    var mRegisteredAddress: String? = null

    /**
     * Falls back to false when the intent or the extra is missing.
     */
    override fun getIsCustomerPower(): Boolean = intent?.getBooleanExtra("intent_data_key2", false) ?: false

    /**
     * Falls back to an empty CustomerDetailDto when the extra is missing or is not a
     * CustomerDetailDto.
     */
    override fun getCustomerModel(): CustomerDetailDto = intent?.getSerializableExtra("intent_data_key") as? CustomerDetailDto ?: CustomerDetailDto()

    /**
     * Filled from the reverse-geocode callback, which only runs after gps is assigned, so a
     * non-null city implies gps is non-null.
     */
    var mCity: String? = null

    /**
     * Stays null until queryIsFollow answers; the menu builder treats null the same as "not
     * followed".
     */
    private var mFollowState: Boolean? = null // 是否关注

    private var mCustomerName: String? = null

    /**
     * The menu builder reads entries by position (0 assign, 1 close, 2 follow, 3 nearby), and
     * entry 2 is changed in place to switch between follow and unfollow.
     */
    private val mBottomList by lazy {
        arrayListOf(
            ImageTextBean().apply { textDesc = "分配"; imageResId = R.mipmap.icon_assign_bg_gray },
            ImageTextBean().apply { textDesc = "关闭"; imageResId = R.mipmap.icon_close_customer_bg_gray },
            ImageTextBean().apply { textDesc = "关注"; imageResId = R.mipmap.icon_follow_bg_gray },
            ImageTextBean().apply { textDesc = "附近企业"; imageResId = R.mipmap.icon_nearby_enterprise_bg_gray }
        )
    }

    private val mBottomDialogMenuHelper: BottomDialogMenuHelper by lazy {
        BottomDialogMenuHelper.Builder(this)
            .setDataList(mBottomList)
            .setSelectItemCallback { _, item ->
                mBottomDialogMenuHelper.dismissDialog()
                // Branches match on label text, so a label changed in mBottomList must be changed
                // here too, including the "取消关注" text set at click time.
                when (item.textDesc) {
                    "分配" -> {
                        // The navigation to the assign screen is passed as the callback of this
                        // check, and -1 is sent when there is no loaded customer.
                        p?.checkAbnormalInfoStatus(mData?.id ?: -1, CheckAbnormalInfoStatus.OPERATION_TYPE_ALLOT, CheckAbnormalInfoStatus.BUSINESS_TYPE_CUSTOMER) {
                            val dispenseDto = DispenseClueDto().apply {
                                isDispenseClient = true
                                pageType = 0
                                // Lets the assign screen offer selection when the user has
                                // customer power or the customer's type is SELF_CUSTOMER.
                                isShowSelect = this@CustomerDetailsV3Activity.isCustomerPower || this@CustomerDetailsV3Activity.customerDetailModel?.type == CustomerDetailDto.SELF_CUSTOMER
                                clueId = this@CustomerDetailsV3Activity.mData?.id ?: -1
                                dispenseType = 5
                                clueName = this@CustomerDetailsV3Activity.mData?.name ?: ""
                            }
                            navigationActivityFromPair(
                                "/Merchant/DispenseClue",
                                "intent_data_key" to dispenseDto
                            )
                        }
                    }
                    "附近企业" -> {
                        //检索附近企业
                        if (mRegisteredAddress.isNullOrEmpty() || mCity == null) {
                            // With no address or city, the nearby screen opens without a location.
                            navigationActivity("/Merchant/NearbyEnterprise")
                        } else {
                            // The gps!! holds because mCity is only set after gps is assigned.
                            navigationActivityFromPair(
                                "/Merchant/NearbyEnterprise",
                                "intent_data_key" to gps!!,
                                "intent_data_key2" to mRegisteredAddress!!,
                                "intent_data_key3" to mCity!!
                            )
                        }
                    }
                    "取消关注","关注" -> {
                        var followStatus: Boolean
                        val requestBody = EnterpriseFollowParam().apply {
                            // "关注" sends 1 and "取消关注" sends 0.
                            var state = if (item.textDesc == "关注") 1 else 0
                            followState = state
                        }
                        requestBody.run {
                            companyBusinessId = this@CustomerDetailsV3Activity.mData?.name?.toString()
                        }
                        p?.changeFollowStatus(requestBody, {
                            if (it?.code == CodeMsgModel.SUCCESS_CODE){
                                // The new state is read back from the request, e.g. followState 1
                                // gives true and the "关注成功" toast; the re-query then refreshes
                                // mFollowState for the next menu.
                                followStatus = requestBody.followState ==1
                                // 关注或取消关注
                                if (followStatus == true){
                                    T.showToast("关注成功")
                                }else{
                                    T.showToast("取消关注成功")
                                }
                                postEvent(FollowOrNoEvent(followStatus))
                                queryFollowStatus()
                            }
                        })
                    }
                    "关闭" -> {
                        // The loading dialog stays up until the close-permission check returns;
                        // success opens the close screen and any other code shows its message.
                        showLoadingDialog(getString(R.string.please_waiting), true)

                        p?.checkIsCanCloseCustomer(mData?.id?:-1) {
                            dismissDialog()
                            if (it.code==CodeMsgModel.SUCCESS_CODE){
                                navigationActivityFromPair("/Merchant/ClientClose", "intent_data_key" to (mData?.id?:-1))
                            }else{
                                showToast(it.message)
                            }
                        }
                    }
                    else -> {}
                }
            }
            .build()
    }

    /**
     * Built once from customerDetailModel and defaults to "-1" when there is no customerId; the
     * fragment below parses it with toInt.
     */
    private val mParamGet: StringParam by lazy { StringParam(customerDetailModel?.customerId?.toString() ?: "-1") }


    //进阶详情跟进记录Fragment
    private val mFragments by lazy {
        arrayListOf<Fragment>(
            ClientAdvanceListFragment.newInstance(mParamGet.param.toInt())
        )
    }

    override fun getData() {
        onRetry()
    }

    override fun newP(): ClientDetailPresenterV3 = ClientDetailPresenterV3(this)

    override fun getTitlesStr(): ArrayList<String> {
        return arrayListOf("进阶详情")
    }

    /**
     * The name is stored before queryFollowStatus because that query needs it.
     */
    override fun getDataSuccess(responseData: MerchantClientListBean) {
        mCustomerName=responseData?.name
        queryFollowStatus()
        super.getDataSuccess(responseData)
        showOrGoneView(true)
        //数据显示完毕 处理地址显示
        setLocationIcon(responseData)

    }

    /**
     * Geocodes the registered address and shows the nearby-enterprise view only if coordinates
     * come back; an empty address or a failed lookup hides it.
     */
    private fun setLocationIcon(responseData: MerchantClientListBean?) {
        mRegisteredAddress = responseData?.registeredAddress
        if (mRegisteredAddress.isNullOrEmpty()) {
            findViewById<TextView>(R.id.mNearbyEnterpriseTv).visibilityOrGone(false)
        } else {
            MapHelper.addressToLatLon(responseData?.registeredAddress!!, {
                val lat = it?.location?.latitude!!
                val lon = it.location?.longitude!!
                // Coordinates go through GPSConverterUtils.bd09_To_Gcj02 before they are stored.
                gps = GPSConverterUtils.bd09_To_Gcj02(lat, lon)
                findViewById<TextView>(R.id.mNearbyEnterpriseTv).visibilityOrGone(true)
                // Called only after gps is set, because the reverse lookup reads gps.
                getCityFromLatLon()
            }, {
                showToast(resources.getString(R.string.customer_failed_to_get_latitude_and_longitude))
                findViewById<TextView>(R.id.mNearbyEnterpriseTv).visibilityOrGone(false)
            })
        }
    }

    private fun getCityFromLatLon() {
        //经纬度获取城市
        MapHelper.latLngToAddress(
            gps?.lat!!, gps?.lon!!, {
                // Takes the city of the first POI; an empty or null list leaves mCity null.
                mCity = it?.poiList?.firstOrNull()?.city//得到城市名
            })
    }

    override fun initViewAndEvent() {
        // Content stays hidden until the first successful load.
        showOrGoneView(false)

        //点击底部更多功能
        findViewById<ImageView>(R.id.mImageMoreMenu).setOnDelayClickListener {
            // The list is rebuilt on every click. For example, a user with only A026 on an
            // unfollowed customer with no gps sees [分配, 关注].
            val arrayList = arrayListOf<ImageTextBean>()
            //分配
            if (AuthenticationHelper.checkActionAuth("A026"))
                arrayList.add(mBottomList[0])
            //关闭客户
            if (AuthenticationHelper.checkActionAuth("A027"))
                arrayList.add(mBottomList[1])
            //关注
            if (mFollowState == true){
                mBottomList[2].imageResId = R.mipmap.icon_cancel_follow
                mBottomList[2].textDesc = "取消关注"
            }else{
                mBottomList[2].imageResId = R.mipmap.icon_follow_bg_gray
                mBottomList[2].textDesc = "关注"
            }

            arrayList.add(mBottomList[2])
            //附近企业
            if (hasNearbyEnterpriseAuth && gps != null) {
                arrayList.add(mBottomList[3])
            }

            mBottomDialogMenuHelper.updateDataList(arrayList)
            mBottomDialogMenuHelper.showDialog()
        }

    }

    /**
     * 查询是否关注
     */
    fun queryFollowStatus() {
        // Skipped while the name is unknown; on failure the error is only logged and mFollowState
        // keeps its old value.
        if (mCustomerName!=null)
        p?.queryIsFollow(mCustomerName!!, {
                mFollowState =  it?.data
        }, {
                L.e(it?.message)
        })
    }

    @Subscribe
    fun customerUpdate(event: CustomerUpdateEvent) {
        // Edits reload the data; closing or assigning the customer ends this screen.
        when (event.type) {
            CustomerUpdateEvent.TYPE_EDIT -> onRetry()
            CustomerUpdateEvent.TYPE_CLOSE -> finish()
            CustomerUpdateEvent.TYPE_CUSTOMER_ALLOT -> finish()
        }
    }

    @Subscribe
    fun refresh(event: WriteFollowUpEvent) {
        // A new follow-up record reloads the detail.
        onRetry()
    }

    /**
     * 重复客户、疑似客户
     * 只提示错误信息
     */
    override fun handlerFail(error: NetError) {
        // Repeat and similar customer errors only show their message and skip the base failure
        // handling.
        if (error.errorType == ErrorCode.REPEAT_CUSTOMERS
            || error.errorType == ErrorCode.SIMILAR_CUSTOMERS
        ) {
            showToast(error.message?:"")
        } else {
            super.handlerFail(error)
        }
    }

    override val fragments: ArrayList<Fragment>
        get() = mFragments

    override fun onRetry() {
        // The single reload path, used by getData, the event handlers and the header change.
        p?.getData(mParamGet)
    }

    override fun modifyHeader(headUrl: String, customerId: String) {
        super.modifyHeader(headUrl, customerId)
        // After the header is updated on the server, the result text is shown and the detail is
        // reloaded.
        p?.modifyCustomerHeader(headUrl, customerId) {
            showToast(it)
            onRetry()
        }
    }

}
