/*
 * Shows a public-pool customer's detail screen as five tabbed fragments, loads the detail through
 * ClientDetailPresenterV3, and offers a bottom menu whose entries depend on action permissions.
 * The customer id comes from the CustomerDetailDto in the intent and feeds both the GET parameter
 * and the POST parameter. EventBus subscribers close the screen after a resource is allotted or
 * after a "1" string event, and they reload after a follow-up is written. A successful post is
 * handled as a deletion: it broadcasts a delete update, shows a toast and finishes.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.td.framework.biz.NetError
import com.td.framework.model.param.StringParam
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.event.CustomerUpdateEvent
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.ClientDetailPresenterV3
import com.galmera.cloud.merchants.merchant.module.client.view.activity.BaseCustomerDetailsV4Activity
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientBaseInfoV4Fragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientContractV4Fragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientDemandV4Fragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantCustomerContactV4Fragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantFollowUpTaskV4Fragment
import com.galmera.cloud.merchants.provider.dialog.BottomDialogMenuHelper
import com.galmera.cloud.merchants.provider.dialog.ImageTextBean
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.td.framework.expand.navigationActivityFromPair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

//公共客户
class PubResDetailsV4Activity : BaseCustomerDetailsV4Activity<ClientDetailPresenterV3, MerchantClientListBean, StringParam, StringParam>() {
    override fun getPageType(): Int = 2

    /**
     * Being lazy, the permission check runs once, so a later change in permissions is not seen
     * while this activity lives.
     */
    private val canDelete: Boolean by lazy {
        AuthenticationHelper.checkActionAuth("A128")
    }
    /**
     * Built on first access in the order loss judgment, delete, change log; the change log entry
     * is always present. Labels must stay identical to the strings matched in the selection
     * callback, since dispatch compares text.
     */
    private val mBottomList by lazy {
        mutableListOf<ImageTextBean>().apply {
            if (AuthenticationHelper.checkActionAuth("A0938")) {
                add(ImageTextBean(R.mipmap.icon_common_turn_over, "判定流失"))
            }
            if (canDelete) {
                add(ImageTextBean(R.mipmap.icon_common_delete, "删除"))
            }
            add(ImageTextBean(R.mipmap.icon_common_record, "修改记录"))
        }
    }
    /**
     * Falls back to "-1" so the toInt calls in the fragments never fail on a missing id; for
     * example, id 42 becomes "42" and then 42.
     */
    private val mParamGet by lazy { StringParam(customerDetailModel?.customerId?.toString() ?: "-1") }
    /**
     * With no id, the delete request carries an empty string rather than "-1".
     */
    private val mParamPost by lazy { StringParam(customerDetailModel?.customerId?.toString() ?: "") }
    /**
     * The fragment order must line up with the title order in mTitleArr, because tabs pair
     * fragments and titles by position.
     */
    private val mFragments by lazy {
        arrayListOf<Fragment>(
            MerchantClientBaseInfoV4Fragment.newInstance(mParamGet.param.toInt(), 2),
            MerchantFollowUpTaskV4Fragment.newInstance(mParamGet.param.toInt(), mCustomerName ?: "", 2, true),
            MerchantClientDemandV4Fragment.newInstance(mParamGet.param.toInt(), false, 1),
            MerchantClientContractV4Fragment.newInstance(mParamGet.param.toInt(), 1),
            MerchantCustomerContactV4Fragment.newInstance(mParamGet.param.toInt(), 1)
        )
    }

    override fun getCustomerModel(): CustomerDetailDto {
        // A missing or wrongly typed extra yields a fresh empty dto, so this never returns null.
        var merchantClientListBean = intent?.getSerializableExtra("intent_data_key") as? CustomerDetailDto
        if(merchantClientListBean==null) merchantClientListBean= CustomerDetailDto()
        return merchantClientListBean
    }

    override fun getData() {
        // The first load and retries share one request path.
        onRetry()
    }

    override fun onRetry() {
        p?.getData(mParamGet)
    }

    override fun newP() = ClientDetailPresenterV3(this)

    override fun getTitlesStr() = mTitleArr

    /**
     * setRedDotTitle edits this same list in place rather than replacing it.
     */
    private var mTitleArr = arrayListOf("详情", "跟进", "需求", "合约", "联系人")

    @Subscribe
    fun pusResUpdate(event: CustomerUpdateEvent) {
        if (event.type == CustomerUpdateEvent.TYPE_ALLOT_RESOURCE_TO_CUSTOMER) {
            finish()
        }
    }

    @Subscribe
    fun closeActivity(event: String) {
        if (event == "1") finish()
    }

    @Subscribe
    fun refresh(event: WriteFollowUpEvent) {
        onRetry()
    }

    override fun postDataSuccess() {
        super.postDataSuccess()
        EventBus.getDefault().post(CustomerUpdateEvent(CustomerUpdateEvent.TYPE_DELETE))
        showToast(getString(R.string.delete_success))
        finish()
    }

    /**
     * For duplicate or similar customer errors, only the server message is shown, as an empty
     * toast if it is null, and base handling is skipped.
     */
    override fun handlerFail(error: NetError) {
        when (error.errorType) {
            ErrorCode.REPEAT_CUSTOMERS, ErrorCode.SIMILAR_CUSTOMERS -> {
                showToast(error.message ?: "")
            }
            else -> {
                super.handlerFail(error)
            }
        }
    }

    fun setRedDotTitle() {
        mTitleArr.clear()
        // Only the second title changes, gaining a trailing underscore; then the pager is told to
        // redraw.
        mTitleArr.addAll(arrayListOf("详情", "跟进_", "需求", "合约", "联系人"))
        viewPagerNotifyDataSetChanged()
    }


    override fun getFragments(): ArrayList<Fragment> = mFragments

    override fun modifyHeader(headUrl: String, customerId: String) {
        super.modifyHeader(headUrl, customerId)
        // The callback's message is shown, then the detail reloads to pick up the new header.
        p?.modifyCustomerHeader(headUrl, customerId) {
            showToast(it)
            onRetry()
        }
    }

    override fun initViewAndEvent() {
        findViewById<ImageView>(R.id.mImageMoreMenu).setOnDelayClickListener {
            // The list is pushed again before each show, so the dialog always reflects
            // mBottomList.
            mBottomDialogMenuHelper.updateDataList(mBottomList)
            mBottomDialogMenuHelper.showDialog()
        }
    }

    private val mBottomDialogMenuHelper: BottomDialogMenuHelper by lazy {
        // The callback dismisses the dialog first, then acts on the tapped label. Delete posts
        // only after confirmation, while the other two entries pass the customer id as a string
        // extra.
        BottomDialogMenuHelper.Builder(this).setDataList(mBottomList).setSelectItemCallback { position, bean ->
            mBottomDialogMenuHelper.dismissDialog()
            when (bean.textDesc) {
                "删除" -> {
                    showDeleteConfirmDialog(title = "确定要删除该客户吗？", onDialogConfirmListener = {
                        p?.postData(mParamPost)
                    })
                }
                "修改记录" -> {
                    navigationActivityFromPair("/Merchant/ChangeLogActivity",
                        "intent_data_key" to customerDetailModel?.customerId.toString())
                }
                "判定流失" -> {
                    navigationActivityFromPair("/Merchant/DecideTurnover",
                        "intent_data_key" to customerDetailModel?.customerId.toString())
                }
            }
        }.build()
    }

}
