/*
 * Shows one clue's details on a shared customer-details base screen, with three tabbed pages and a
 * bottom action menu. The clue id comes from the intent string extra "intent_data_key". That id
 * feeds the presenter fetch in onRetry, the tab fragments, the allot parameter and the change-log
 * screen. Menu entries are built once from permission checks. Clicks are dispatched on the entry
 * text, so the labels in mBottomList and in the click handler must stay identical. Event-bus
 * events either close the screen or reload it.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.td.framework.biz.NetError
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.dto.DispenseClueDto
import com.galmera.cloud.merchants.entity.event.ClueUpdateEvent
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.global.CheckAbnormalInfoStatus
import com.galmera.cloud.merchants.global.checkAbnormalInfoStatus
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.BaseCustomerDetailsV4Activity
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantFollowUpTaskV4Fragment
import com.galmera.cloud.merchants.merchant.module.clue.presenter.ClueDetailsPresenterV3
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.MerchantClueBaseInfoV4Fragment
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.MerchantClueContactV4Fragment
import com.galmera.cloud.merchants.provider.dialog.BottomDialogMenuHelper
import com.galmera.cloud.merchants.provider.dialog.ImageTextBean
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import org.greenrobot.eventbus.Subscribe

/**
 * @Description : 线索详情
 */
class ClueDetailsV4Activity : BaseCustomerDetailsV4Activity<ClueDetailsPresenterV3, ClueDetailsBean, StringParam, AllotCueParam>() {

   override fun getCustomerModel(): CustomerDetailDto {
       // The as? cast gives null when the extra is missing or is not a CustomerDetailDto, so an
       // empty CustomerDetailDto is returned instead.
       return (intent?.getSerializableExtra("intent_data_key") as? CustomerDetailDto) ?: CustomerDetailDto()
   }

    /**
     * 线索id
     */
    internal val customerId: String by lazy {
        // This is read once, on first access, and reused as the fetch parameter, the fragment id
        // and the change-log id.
        intent.getStringDataExtra("intent_data_key")
    }

    //操作列表
    internal val mBottomList by lazy {
        // Entries appear only when the matching permission passes, always in edit, allot, delete
        // order, and "修改记录" is always last. The list is built on first use and never rebuilt, so
        // later permission changes are not reflected.
        mutableListOf<ImageTextBean>().apply {
            if (canUpdate) add(ImageTextBean(R.mipmap.icon_common_share_copy, "编辑"))
            if (canAllot) add(ImageTextBean(R.mipmap.icon_assign_bg_gray, "分配"))
            if (canDelete) add(ImageTextBean(R.mipmap.icon_common_delete, "删除"))
            add(ImageTextBean(R.mipmap.icon_common_record, "修改记录"))
        }
    }

    //编辑权限
    private val canUpdate by lazy { AuthenticationHelper.checkActionAuth("A0019") }

    //删除权限
    private val canDelete by lazy { AuthenticationHelper.checkActionAuth("A0020") }

    //修改分配人
    private val canAllot by lazy { AuthenticationHelper.checkActionAuth("A0018") }

    //是否拥有查看预约信息列表权限
    private val hasAppointmentDetailPermission by lazy { AuthenticationHelper.checkActionAuth("A0665") }

    private val mParamPost by lazy { StringParam(customerDetailModel?.customerId?.toString() ?: "") }

    private val mParamGet: StringParam by lazy { StringParam(customerId) }

    override fun getData() {
        // Initial load and retry go through the same request.
        onRetry()
    }

    override fun onSelected(textView: TextView, isSelected: Boolean) {
        textView.setTextColor(getColorCompat(if (isSelected) R.color.color_0081ff else R.color.color_7E828F))
        // Selected tabs get the highlight color and bold face, and unselected tabs go back to the
        // default color and face.
        textView.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    override fun onRetry() {
        // While p is null, the call is skipped and nothing is fetched.
        p?.getData(param = mParamGet)
    }

    @Subscribe
    fun clueUpdate(event: ClueUpdateEvent) {
        // Edit, convert-to-customer and allot events all close this screen, and every other type
        // is ignored.
        when (event.type) {
            ClueUpdateEvent.TYPE_EDIT -> finish()
            ClueUpdateEvent.TYPE_TO_CUSTOMER, ClueUpdateEvent.TYPE_ALLOT -> finish()
            else -> {}
        }
    }

    @Subscribe
    fun refresh(event: WriteFollowUpEvent) {
        // Any newly written follow-up reloads the clue details.
        onRetry()
    }

    /**
     * 新增或编辑线索
     */
    fun skipBewOrEditClue() {
        mData?.run {
            // With loaded data, the editor receives the bean and opens it for editing. Without
            // data, it opens with no extra.
            navigationActivityFromPair("/Merchant/NewOrEditClue", "intent_data_key" to this)
        } ?: run {
            navigationActivityFromPair("/Merchant/NewOrEditClue")
        }
    }

    override fun newP(): ClueDetailsPresenterV3 = ClueDetailsPresenterV3(this)

    override fun initViewAndEvent() {
        findViewById<ImageView>(R.id.mImageMoreMenu).setOnDelayClickListener {
            // Each time the menu opens, the helper gets a fresh copy of mBottomList.
            mBottomDialogMenuHelper.updateDataList(ArrayList(mBottomList))
            mBottomDialogMenuHelper.showDialog()
        }
    }

    /**
     * 分配参数
     */
    internal val mDispenseClueParam by lazy {
        // The cast assumes cueIdArray is an ArrayList<Int>. A missing extra adds -1, and a
        // non-numeric extra throws NumberFormatException here.
        AllotCueParam().apply { (cueIdArray as ArrayList<Int>).add((intent?.getStringExtra("intent_data_key"))?.toInt() ?: -1) }
    }

    internal val mBottomDialogMenuHelper: BottomDialogMenuHelper by lazy {
        BottomDialogMenuHelper.Builder(this)
                //更新数据
                .setDataList(mBottomList)
                //操作点击回调
                .setSelectItemCallback { _, it ->
                    mBottomDialogMenuHelper.dismissDialog()
                    // Each label must equal one of the texts added in mBottomList, or the click
                    // falls through to else and does nothing.
                    when (it.textDesc) {
                        "编辑" -> skipBewOrEditClue()
                        "分配" -> {
                            intent.getStringExtra("intent_data_key")?.let {
                                // Navigation to the dispense screen runs only inside the callback
                                // given to checkAbnormalInfoStatus, after the allot check for this
                                // clue.
                                p?.let { presenter ->
                                    presenter.checkAbnormalInfoStatus(it.toInt(), CheckAbnormalInfoStatus.OPERATION_TYPE_ALLOT, CheckAbnormalInfoStatus.BUSINESS_TYPE_CLUE) {
                                        navigationActivityFromPair("/Merchant/DispenseClue", "intent_data_key" to DispenseClueDto().apply {
                                            // This is the one-element array from
                                            // mDispenseClueParam, for example [42] when the extra
                                            // is "42".
                                            clueIdArray = mDispenseClueParam.cueIdArray.toIntArray()
                                            dispenseType = 6
                                            clueName = mData?.name ?: ""
                                            pageType = 1
                                        })
                                    }
                                }
                            }
                        }
                        "删除" -> showDeleteConfirmDialog(message = "确定删除线索吗？", onDialogConfirmListener = {
                            p?.deleteCueById(StringParam(mData?.id.toString())) {
                                // Only a success code shows the toast and closes the screen. Any
                                // other code leaves the screen open with no message.
                                if (it.code == CodeMsgModel.SUCCESS_CODE) {
                                    showToast(getString(R.string.delete_success))
                                    finish()
                                }
                            }
                        })
                        "修改记录" -> navigationActivityFromPair("/Merchant/ChangeLogActivity", "intent_data_key" to customerId, "intent_data_key2" to true)
                        else -> {}
                    }
                }.build()
    }

    /**
     * 页面
     */
    private val mFragments: ArrayList<Fragment> by lazy {
        // All three fragments parse the id with toInt, so a non-numeric id throws when this list
        // is first built. The follow-up fragment gets mCustomerName as it is at that moment, or
        // the placeholder when it is null.
        arrayListOf(
                MerchantClueBaseInfoV4Fragment.newInstance(mParamGet.param.toInt()),
                MerchantFollowUpTaskV4Fragment.newInstance(mParamGet.param.toInt(), mCustomerName
                        ?: "未获取名称", 1, false),
                MerchantClueContactV4Fragment.newInstance(mParamGet.param.toInt()))

    }

    /**
     * 处理错误状态
     */
    override fun handlerFail(error: NetError) {
        when (error.errorType) {
            // Duplicate and similar customer errors show only their message, or an empty toast
            // when the message is null. Every other error goes to the base handling.
            ErrorCode.REPEAT_CUSTOMERS, ErrorCode.SIMILAR_CUSTOMERS -> showToast(error.message ?: "")
            else -> super.handlerFail(error)
        }
    }

    /**
     * 标题
     */
    private var mTitleArr: ArrayList<String> = arrayListOf("详情", "跟进", "联系人")

    /**
     * 设置Title
     */
    override fun getTitlesStr(): ArrayList<String> {
        // The same mutable list is returned, so the in-place change in setRedDotTitle is visible
        // wherever this list is held.
        return mTitleArr
    }

    /**
     * 设置红点标题跟进
     */
    fun setRedDotTitle() {
        // The titles are replaced in place before the pager is notified, so the redraw picks up
        // "跟进_" as the second title.
        mTitleArr.clear()
        mTitleArr.addAll(arrayListOf("详情", "跟进_", "联系人"))
        viewPagerNotifyDataSetChanged()
    }

    /**
     * 获取页面
     */
    override fun getFragments(): ArrayList<Fragment> {
        return mFragments
    }

    override fun modifyHeader(headUrl: String, customerId: String) {
        // The base handling runs first. The presenter then sends the change, and its callback
        // shows the returned message and reloads the details.
        super.modifyHeader(headUrl, customerId)
        p?.modifyCustomerHeader(headUrl, customerId) {
            showToast(it)
            onRetry()
        }
    }

    /**
     * Left empty, so no view-code permission check runs on this screen.
     */
    override fun checkViewCodeAuth() {}

    override fun getPageType(): Int = 1

}
