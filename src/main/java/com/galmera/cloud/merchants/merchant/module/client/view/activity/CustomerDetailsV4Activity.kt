/*
 * Shows one customer's details as five tabbed fragments, with a permission-filtered bottom menu
 * and a follow/unfollow toggle. The customer comes from the intent's serialized CustomerDetailDto.
 * Its customerId fills mParamGet, which onRetry sends to getData. getDataSuccess then stores the
 * name, refreshes the follow state, and geocodes the registered address into gps and then mCity.
 * The menu reads those fields only when an item is picked, so "附近企业" carries location only after
 * both asynchronous lookups have finished. EventBus subscribers reload the data after edits or
 * follow-ups and finish the screen when the customer is closed or allotted.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.EnterpriseFollowParam
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.bean.NewOrEditDemandGeneralBean
import com.galmera.cloud.merchants.entity.dto.DispenseClueDto
import com.galmera.cloud.merchants.entity.event.ClueTurnEvent
import com.galmera.cloud.merchants.entity.event.CustomerUpdateEvent
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.global.CheckAbnormalInfoStatus
import com.galmera.cloud.merchants.global.checkAbnormalInfoStatus
import com.galmera.cloud.merchants.merchant.module.client.presenter.ClientDetailPresenterV3
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientBaseInfoV4Fragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientContractV4Fragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientDemandV4Fragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantCustomerContactV4Fragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantFollowUpTaskV4Fragment
import com.galmera.cloud.merchants.merchant.module.lbs.event.FollowOrNoEvent
import com.galmera.cloud.merchants.provider.dialog.BottomDialogMenuHelper
import com.galmera.cloud.merchants.provider.dialog.ImageTextBean
import com.galmera.cloud.merchants.provider.entity.event.FlutterReceiveEvent
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.provider.util.GPSConverterUtils
import com.galmera.cloud.merchants.provider.util.MapHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Binds the base details screen to ClientDetailPresenterV3 and MerchantClientListBean results.
 * StringParam is used both for the load request (mParamGet) and for the delete request
 * (mParamPost).
 */
class CustomerDetailsV4Activity :
    BaseCustomerDetailsV4Activity<ClientDetailPresenterV3, MerchantClientListBean, StringParam, StringParam>() {

    //定位信息
    private var gps: GPS? = null
    /**
     * Holds the city of the first POI from reverse geocoding gps. It stays null until that
     * callback runs, and while it is null the nearby-enterprise item opens without any location
     * extras.
     */
    private var mCity: String? = null

    //关注状态
    private var mFollowState = false

    //工商注册详细地址
    private var mRegisteredAddress: String? = null

    /**
     * Sent to postData when the user confirms deletion. Being lazy, it is built on the first
     * delete, with an empty id if the intent model had no customerId.
     */
    private val mParamPost by lazy {
        StringParam(
            customerDetailModel?.customerId?.toString() ?: ""
        )
    }

    //编辑
    private val canUpdate by lazy {
        // Each permission flag is checked once, on its first read, and cached for the activity's
        // lifetime. A permission change while the screen is open does not alter the menu.
        AuthenticationHelper.checkActionAuth("A025")
    }

    //删除
    private val canDelete by lazy {
        AuthenticationHelper.checkActionAuth("A028")
    }

    //分配
    private val canAllot by lazy {
        AuthenticationHelper.checkActionAuth("A026")
    }

    //关闭
    private val canClose by lazy {
        AuthenticationHelper.checkActionAuth("A027")
    }

    //新增联系人
    private val canAdd by lazy {
        AuthenticationHelper.checkActionAuth("A0067")
    }

    //新增需求
    private val canDemandAdd by lazy {
        AuthenticationHelper.checkActionAuth("A0306")
    }

    /**
     * Built anew each time it is read, so the menu follows the current mRegisteredAddress and
     * "附近企业" shows only if the address has loaded by the time the menu opens.
     */
    private val mBottomList: ArrayList<ImageTextBean> get() = run {
        val list = arrayListOf<ImageTextBean>()
        if (canUpdate) {
            list.add(
                ImageTextBean(
                    com.galmera.cloud.merchants.merchant.R.mipmap.icon_common_share_copy,
                    "编辑"
                )
            )
        }
        if (canAllot) {
            list.add(
                ImageTextBean(
                    com.galmera.cloud.merchants.merchant.R.mipmap.icon_assign_bg_gray,
                    "分配"
                )
            )
        }
        if (canClose) {
            list.add(
                ImageTextBean(
                    com.galmera.cloud.merchants.merchant.R.mipmap.icon_common_close,
                    "关闭"
                )
            )
        }
        if (canDelete) {
            list.add(
                ImageTextBean(
                    com.galmera.cloud.merchants.merchant.R.mipmap.icon_common_delete,
                    "删除"
                )
            )
        }
        if (canAdd) {
            list.add(
                ImageTextBean(
                    com.galmera.cloud.merchants.merchant.R.mipmap.icon_close_customer_bg_gray,
                    "新增联系人"
                )
            )
        }
        if (canDemandAdd) {
            list.add(
                ImageTextBean(
                    com.galmera.cloud.merchants.merchant.R.mipmap.icon_common_demand,
                    "新增需求"
                )
            )
        }
        // "修改记录" is added without a permission check, so the menu always has at least this one
        // entry.
        list.add(
            ImageTextBean(
                com.galmera.cloud.merchants.merchant.R.mipmap.icon_common_record,
                "修改记录"
            )
        )
        // Needs both a loaded registered address and hasNearbyEnterpriseAuth. Before
        // getDataSuccess has stored the address, the item is left out.
        if (!mRegisteredAddress.isNullOrEmpty() && hasNearbyEnterpriseAuth) {
            list.add(
                ImageTextBean(
                    com.galmera.cloud.merchants.merchant.R.mipmap.icon_common_company,
                    "附近企业"
                )
            )
        }
        list
    }

    /**
     * Created on the first tap of the more button, and its list is replaced by updateDataList on
     * every open. Items are dispatched by their display text, so each label here must match the
     * one in mBottomList exactly.
     */
    private val mBottomDialogMenuHelper: BottomDialogMenuHelper by lazy {
        BottomDialogMenuHelper.Builder(this)
            .setDataList(mBottomList)
            .setSelectItemCallback { _, bottomBean ->
                mBottomDialogMenuHelper.dismissDialog()
                // A label with no matching branch falls into the empty else and does nothing
                // beyond closing the dialog.
                when (bottomBean.textDesc) {
                    "编辑" -> {
                        navigationActivityFromPair(
                            this,
                            "/Merchant/EditClientData",
                            "intent_data_key" to getCustomerModel().customerId.toString()
                        )
                    }
                    "关闭" -> {
                        // The loading dialog stays up until checkIsCanCloseCustomer answers. Only
                        // a success code opens the close screen; any other code shows the returned
                        // message.
                        showLoadingDialog(getString(com.galmera.cloud.merchants.merchant.R.string.please_waiting), true)
                        // Sends -1 when mData has not loaded yet.
                        p?.checkIsCanCloseCustomer(mData?.id ?: -1) {
                            dismissDialog()
                            if (it.code == CodeMsgModel.SUCCESS_CODE) {
                                navigationActivityFromPair(
                                    this@CustomerDetailsV4Activity,
                                    "/Merchant/ClientClose",
                                    "intent_data_key" to (mData?.id ?: -1)
                                )
                            } else {
                                showToast(it.message)
                            }
                        }
                    }
                    "分配" -> {
                        // The allot screen opens only from inside the checkAbnormalInfoStatus
                        // callback, so the DispenseClueDto is built after that check.
                        p?.checkAbnormalInfoStatus(mData?.id ?: -1, CheckAbnormalInfoStatus.OPERATION_TYPE_ALLOT, CheckAbnormalInfoStatus.BUSINESS_TYPE_CUSTOMER) {
                            navigationActivityFromPair(
                                this, "/Merchant/DispenseClue",
                                "intent_data_key" to DispenseClueDto().also { customer ->
                                    customer.isDispenseClient = true
                                    customer.pageType = getPageType()
                                    // Selection is shown when the intent flag for customer power
                                    // is true, or when the detail type equals
                                    // CustomerDetailDto.SELF_CUSTOMER.
                                    customer.isShowSelect =
                                        isCustomerPower || customerDetailModel?.type == CustomerDetailDto.SELF_CUSTOMER
                                    customer.clueId = mData?.id ?: -1
                                    customer.dispenseType = 5
                                    customer.clueName = mData?.name ?: ""
                                }
                            )
                        }
                    }
                    "删除" -> {
                        // Deletion is posted only after confirmation. The outcome arrives in
                        // postDataSuccess or postDataFail.
                        showDeleteConfirmDialog(
                            message = "确定要删除该客户吗？",
                            onDialogConfirmListener = {
                                p?.postData(mParamPost)
                            }
                        )
                    }
                    "新增联系人" -> {
                        // Unlike the other menu targets, this screen is started for a result under
                        // REQUEST_CODE.
                        navigationActivityFromPairForResult(this, "/Merchant/NewMerchantCustomerContact", REQUEST_CODE,
                            "intent_data_key2" to customerDetailModel?.customerId.toString())
                    }
                    "修改记录" -> {
                        navigationActivityFromPair(
                            this, "/Merchant/ChangeLogActivity",
                            "intent_data_key" to customerDetailModel?.customerId.toString())
                    }
                    "新增需求" -> {
                        navigationActivityFromPair(this, "/Merchant/NewOrEditDemand",
                            "intent_data_key" to customerDetailModel?.customerId.toString(),
                            "intent_data_key2" to (mCustomerName ?: ""),
                            "intent_data_key3" to NewOrEditDemandGeneralBean.TYPE_BOTH)
                    }
                    "附近企业" -> {
                        // 定位或城市尚未获取到时按无地址处理
                        if (mRegisteredAddress.isNullOrEmpty() || gps == null || mCity == null) {
                            // Opened with no extras, so the target receives no coordinates,
                            // address or city.
                            navigationActivity(this, "/Merchant/NearbyEnterprise")
                        } else {
                            // Each non-null assertion is covered by the checks in the if condition
                            // above.
                            navigationActivityFromPair(
                                this,
                                "/Merchant/NearbyEnterprise",
                                "intent_data_key" to gps!!,
                                "intent_data_key2" to mRegisteredAddress!!,
                                "intent_data_key3" to mCity!!
                            )
                        }
                    }
                    else -> {}
                }
            }
            .build()
    }

    /**
     * Supplies the id for every load and for each tab fragment. It falls back to "-1" when the
     * model has no customerId, which still parses with toInt in mFragments.
     */
    private val mParamGet by lazy {
        StringParam(customerDetailModel?.customerId?.toString() ?: "-1")
    }

    /**
     * Reads the customer-power flag from intent_data_key2, giving false when the extra is absent.
     */
    override fun getIsCustomerPower() = intent?.getBooleanExtra("intent_data_key2", false) ?: false
    /**
     * A missing extra, or one of another type, yields an empty CustomerDetailDto rather than null,
     * so callers can read it without a null check.
     */
    override fun getCustomerModel() = (intent?.getSerializableExtra("intent_data_key") as? CustomerDetailDto) ?: CustomerDetailDto()

    /**
     * Lazy, so mCustomerName is read once, at first access. If the name is not known yet, the
     * follow-up tab keeps "未获取名称". The five fragments are in the same order as the titles in
     * mTitleArr.
     */
    private val mFragments by lazy {
        arrayListOf<Fragment>(
            MerchantClientBaseInfoV4Fragment.newInstance(mParamGet.param.toInt(), getPageType()),
            MerchantFollowUpTaskV4Fragment.newInstance(mParamGet.param.toInt(), mCustomerName ?: "未获取名称", getPageType(), false),
            MerchantClientDemandV4Fragment.newInstance(mParamGet.param.toInt(), true, getPageType()),
            MerchantClientContractV4Fragment.newInstance(mParamGet.param.toInt(), getPageType()),
            MerchantCustomerContactV4Fragment.newInstance(mParamGet.param.toInt(), getPageType())
        )
    }

    /**
     * This value reaches every tab fragment and the allot DTO.
     */
    override fun getPageType() = 0

    /**
     * A mutable list that getTitlesStr hands out; setRedDotTitle rewrites this same list in place.
     */
    private val mTitleArr = arrayListOf("详情", "跟进", "需求", "合约", "联系人")

    override fun getData() {
        onRetry()
    }

    /**
     * After a successful delete it posts TYPE_DELETE for other screens, shows a toast, and closes.
     * This activity's own customerUpdate has no branch for TYPE_DELETE.
     */
    override fun postDataSuccess() {
        super.postDataSuccess()
        EventBus.getDefault().post(CustomerUpdateEvent(CustomerUpdateEvent.TYPE_DELETE))
        showToast(getString(com.galmera.cloud.merchants.merchant.R.string.delete_success))
        finish()
    }

    override fun postDataFail(msg: String?) {
        showToast(msg)
    }

    override fun newP(): ClientDetailPresenterV3 {
        return ClientDetailPresenterV3(this)
    }

    override fun getFragments() = mFragments

    override fun getTitlesStr() = mTitleArr

    /**
     * Rewrites the titles in place, marking the follow-up tab with a trailing underscore, then
     * asks the pager to redraw. Keeping the same list object means the list getTitlesStr returned
     * also shows the change.
     */
    fun setRedDotTitle() {
        L.i("setRedDotTitle")
        mTitleArr.clear()
        mTitleArr.addAll(arrayListOf("详情", "跟进_", "需求", "合约", "联系人"))
        viewPagerNotifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(flutterReceiveEvent: FlutterReceiveEvent) {
        // Only the createFollowUpSuccess command triggers a reload; every other command is
        // ignored.
        if (flutterReceiveEvent.cmd == "createFollowUpSuccess") {
            Log.i("CustomerDetailsV4","CustomerDetailsV4Activity createFollowUpSuccess")
            onRetry()
        }
    }

    /**
     * The name is stored first because queryFollowStatus is keyed by mCustomerName. Geocoding of
     * the address starts after the base class has handled the data.
     */
    override fun getDataSuccess(responseData: MerchantClientListBean) {
        mCustomerName = responseData?.name
        queryFollowStatus()
        super.getDataSuccess(responseData)
        setLocationIcon(responseData)
    }

    /**
     * mRegisteredAddress is set even when empty, so a reload without an address also removes
     * "附近企业" from the next menu.
     */
    private fun setLocationIcon(responseData: MerchantClientListBean?) {
        mRegisteredAddress = responseData?.registeredAddress
        if (responseData?.registeredAddress.isNullOrEmpty()) {
            return
        }
        // Coordinates from the geocoder go through bd09_To_Gcj02 before being stored in gps, and
        // the city lookup chains from them. On failure only a toast appears and gps keeps its
        // earlier value.
        MapHelper.addressToLatLon(responseData?.registeredAddress!!, {
            val bdLat = it?.location?.latitude!!
            val bgLng = it?.location?.longitude!!
            gps = GPSConverterUtils.bd09_To_Gcj02(bdLat, bgLng)
            getCityFromLatLon()
        }, {
            showToast(resources.getString(com.galmera.cloud.merchants.merchant.R.string.customer_failed_to_get_latitude_and_longitude))
        })
    }

    private fun getCityFromLatLon() {
        val gcjLat = gps?.lat!!
        val gcjLng = gps?.lon!!
        // Only the city of the first POI is kept; if no POI comes back, mCity becomes null.
        MapHelper.latLngToAddress(gcjLat ,gcjLng, {
            mCity = it?.poiList?.firstOrNull()?.city
        })
    }

    override fun initViewAndEvent() {
        findViewById<ImageView>(com.galmera.cloud.merchants.merchant.R.id.mImageMoreMenu).setOnDelayClickListener {
            // The list is rebuilt on every open because mRegisteredAddress may have loaded since
            // the helper was created.
            mBottomDialogMenuHelper.updateDataList(mBottomList)
            mBottomDialogMenuHelper.showDialog()
        }
        findViewById<LinearLayoutCompat>(com.galmera.cloud.merchants.merchant.R.id.mLayoutAttention).setOnDelayClickListener {
            val param = EnterpriseFollowParam()
            // Requests the opposite of the current state: 1 to follow, 0 to unfollow. For example,
            // when mFollowState is true, 0 is sent.
            param.followState = if (mFollowState) 0 else 1
            param.companyBusinessId = mData?.name?.toString()
            showLoadingDialog("", true)
            p?.changeFollowStatus(param) {
                // On success, other screens get the new state through FollowOrNoEvent, and the
                // state is queried again from the server rather than flipped locally. The loading
                // dialog is dismissed whatever the result.
                if (it?.code == CodeMsgModel.SUCCESS_CODE) {
                    if (param.followState == 1) {
                        T.showToast("关注成功")
                    } else {
                        T.showToast("取消关注成功")
                    }
                    postEvent(FollowOrNoEvent(param.followState == 1))
                    queryFollowStatus()
                }
                dismissDialog()
            }
        }
    }

    /**
     * Makes no request while mCustomerName is null. The response data, read as a Boolean, sets
     * both the icon and the label of the follow button.
     */
    private fun queryFollowStatus() {
        mCustomerName?.let {
            p?.queryIsFollow(it, { followResponse ->
                mFollowState = followResponse?.data as Boolean
                if (mFollowState) {
                    findViewById<ImageView>(com.galmera.cloud.merchants.merchant.R.id.mAttention)
                        .setImageResource(com.galmera.cloud.merchants.merchant.R.mipmap.btn_fllow_true)
                    findViewById<TextView>(com.galmera.cloud.merchants.merchant.R.id.mAttentionText).text = "已关注"
                } else {
                    findViewById<ImageView>(com.galmera.cloud.merchants.merchant.R.id.mAttention)
                        .setImageResource(com.galmera.cloud.merchants.merchant.R.mipmap.btn_fllow)
                    findViewById<TextView>(com.galmera.cloud.merchants.merchant.R.id.mAttentionText).text = "关注"
                }
            }) {
                L.e(it?.message)
            }
        }
    }

    @Subscribe
    fun customerUpdate(event: CustomerUpdateEvent) {
        // Edits reload the data, while close and allot finish the screen. Any other type,
        // including the TYPE_DELETE this activity posts itself, is ignored.
        when(event.type) {
            CustomerUpdateEvent.TYPE_EDIT -> {
                onRetry()
            }
            CustomerUpdateEvent.TYPE_CLOSE -> {
                finish()
            }
            CustomerUpdateEvent.TYPE_CUSTOMER_ALLOT -> {
                finish()
            }
        }
    }

    @Subscribe
    fun refresh(event: WriteFollowUpEvent) {
        // Reloads after a follow-up is written, just as the createFollowUpSuccess command does.
        onRetry()
    }

    @Subscribe
    fun clueTurnEvent(event: ClueTurnEvent) {
        // Sends the same request as onRetry.
        p?.getData(mParamGet)
    }

    override fun handlerFail(error: NetError) {
        // Repeat-customer and similar-customer errors only show their message; every other error
        // goes to the base handler.
        if (error.errorType == ErrorCode.REPEAT_CUSTOMERS || error.errorType == ErrorCode.SIMILAR_CUSTOMERS) {
            showToast(error.message ?: "")
        }else{
            super.handlerFail(error)
        }
    }

    override fun onRetry() {
        // Every reload path in this screen ends here, sending the same mParamGet.
        p?.getData(mParamGet)
    }

    override fun modifyHeader(headUrl: String, customerId: String) {
        super.modifyHeader(headUrl, customerId)
        // Reloads the details after the base class has handled the new avatar.
        onRetry()
    }

    override fun useEventBus() = true
}
