/*
 * Shows the details of one rent-reminder notice. The list row passed in through the intent
 * supplies the id, the presenter loads the details, and getSuccess fills the header, the contact
 * phone list and one row per billed item. The contact dialog and both bottom buttons depend on
 * that loaded data. Each bottom button checks an action permission before it opens the call dialog
 * or routes to text or file sending.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.td.framework.expand.dp2px
import com.td.framework.expand.makeCall
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.router.RouterHelper
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_RENT_NOTICE
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.bean.MultiplexUrgingCollectionBean
import com.galmera.cloud.merchants.entity.bean.UrgingRentCollectDetailsBean
import com.galmera.cloud.merchants.entity.param.UrgingCollectionDetailsParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.decimalFormat
import com.galmera.cloud.merchants.merchant.module.career.presenter.UrgingRentNoticeDetailsPresenter
import com.galmera.cloud.merchants.merchant.module.career.showListDialog
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.ui.ContactCustomerListView

import kotlinx.android.synthetic.main.activity_urging_rent_notice_details.*

/**
 *@描述 催租单详情
 **/
class UrgingRentNoticeDetailsActivity :
    AppMvpBaseActivity<UrgingRentNoticeDetailsPresenter>(),
    GetContract.View<UrgingRentCollectDetailsBean>,
    ContactCustomerListView.SelectItemListener {

    // Read from the intent on first access. The cast fails if the extra is missing or of another
    // type. getSuccess later overwrites its contractId with the loaded businessId.
    private val dataBean: MultiplexUrgingCollectionBean.DataX by lazy {
        intent.getSerializableExtra("intent_data_key") as MultiplexUrgingCollectionBean.DataX
    }

    // Built on its first show, which only happens after phones has been checked to be non-empty.
    // Its width is the screen width minus 16dp and it is anchored at the bottom.
    private val mContractCustomerDialog by lazy {
        CommAlertDialog.Builder(mActivity)
            .setContentView(ContactCustomerListView(this, mData = phones, listener = this))
            .setWidthAndHeight(
                ScreenUtils.getScreenWidth(this) - dp2px(16),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            .formBottom(true)
            .create()
    }
    // Filled only by serHeadData, so it stays empty until a load returns contacts.
    private val phones = arrayListOf<MerchantCustomerContactBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)

        setContentView(inflateView(R.layout.activity_urging_rent_notice_details))
        initView()
        // Starts the first load; the same method serves as the retry override.
        onRetry()
    }

    private fun initView() {

        mContractName.setOnDelayClickListener {
            // Until getSuccess runs, contractId still holds the value that came with the intent
            // row.
            RouterHelper.navigationActivityFromPair("/Merchant/ContractLeaseDetail",this,Pair("intent_data_key",dataBean.contractId))
        }
        //返回
        mContactBackIv.setOnDelayClickListener {
            finish()
        }

        mTextReset.setOnDelayClickListener {
            // Permission A1358 gates calling a customer contact.
            if(AuthenticationHelper.checkActionAuth("A1358")){
                // The list is empty when details have not loaded yet or the response carried no
                // contacts.
                if(phones.size==0){
                    showToast("客户联系人号码不存在！")
                }else {
                    mContractCustomerDialog.show()
                }
            }else {
                showToast("暂无权限操作")
            }

        }
        mTextSure.setOnDelayClickListener {
            if(AuthenticationHelper.checkActionAuth("A1356")){
                // Position 0 is text sending and position 1 is file sending.
                showListDialog(arrayListOf("文本发送", "文件发送")) { pos, _ ->
                    when(pos){
                        0 ->{//文本发送
                            // billTab 0 passes 3 as the second extra; any other billTab passes 5.
                            if(dataBean.billTab==0){
                                navigationActivityFromPair(
                                    "/Merchant/UrgingCollectionText",Pair("intent_data_key",dataBean.id),Pair("intent_data_key2",3))
                            }else{
                                navigationActivityFromPair(
                                    "/Merchant/UrgingCollectionText",Pair("intent_data_key",dataBean.id),Pair("intent_data_key2",5))
                            }
                        }
                        1 ->{//文件发送
                            // The file screen gets the notice id, the notice type constant, the
                            // payment deadline from the intent row and the billTab.
                            navigationActivityFromPair("/Merchant/UrgingCollectionPDF",Pair("intent_data_key",dataBean.id),
                                Pair("intent_data_key2", MULTIPLEX_URGING_RENT_NOTICE),Pair("intent_data_key3", dataBean.paymentDeadline),Pair("billTab", dataBean.billTab))
                        }
                    }
                }
            }else {
                showToast("暂无权限操作")
            }

        }
    }

    override fun newP() = UrgingRentNoticeDetailsPresenter(this)
    override fun onRetry() {
        showLoading()
        // If the presenter is null, nothing is requested and the loading state stays on screen.
        p?.getData(UrgingCollectionDetailsParam(dataBean.id.toLong()))
    }

    override fun getSuccess(data: UrgingRentCollectDetailsBean) {
        showContent()
        // Later taps on the contract name open the contract returned with these details.
        dataBean.contractId= data.businessId
        serHeadData(data)

        setItemData(data.items)
    }

    //设置顶部标题数据
    private fun serHeadData(data: UrgingRentCollectDetailsBean) {
        mPeroid.text = "账期起止时间：" + data.periodStartDate + "至" + data.periodEndDate
        mItemVarTv01.text = data.paymentDeadline
        mItemVarTv02.text = data.invoiceDate
        mContractName.text = "所属合同：" + dataBean.contractName
        mTotal.text = data.receivableAmount.toDouble().decimalFormat()
        // Pads single-digit period numbers, so 7 shows as "07" while 12 stays "12".
        mCount.text = if (data.peroidNumber.toInt() < 10) "0" + data.peroidNumber else data.peroidNumber
        //联系人号码
        if(data.contacts!=null&&data.contacts.isNotEmpty()){
            phones.clear()
            phones.addAll(data.contacts)
        }
    }

    //项目数据
    private fun setItemData(items: LinkedHashMap<String, String>){
        // Clears earlier rows so that a retry does not duplicate items.
        mItems.removeAllViews()
        // LinkedHashMap keeps insertion order, so the rows appear in the order of the response.
        // Each row is 49dp high and shows the key with its value formatted through decimalFormat.
        items.forEach {
            val itemView = LayoutInflater.from(this).inflate(
                R.layout.item_urging_rent_details, null
            )
            itemView.findViewById<TextView>(R.id.name).text = it.key
            itemView.findViewById<TextView>(R.id.value).text = it.value.toDouble().decimalFormat()
            mItems.addView(itemView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp2px(49)
            ))
        }
    }

    override fun onCancelClick() {
        mContractCustomerDialog.dismiss()
    }

    override fun onAdapterItemClick(merchantCustomerContactBean: MerchantCustomerContactBean) {
        mContractCustomerDialog.dismiss()
        // The dialog closes first; a null phone is passed on as an empty string.
        makeCall(merchantCustomerContactBean.phone?:"")
    }
}
