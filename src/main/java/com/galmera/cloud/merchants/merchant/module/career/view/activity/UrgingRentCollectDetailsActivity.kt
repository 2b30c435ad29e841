/*
 * Shows the details of one overdue rent collection entry passed in through the intent, and offers
 * actions to call a customer contact or send a collection notice. onCreate wires the click
 * handlers in initView, then onRetry asks the presenter for data. getSuccess fills the header, the
 * itemized amounts and the period list. The phones list is filled by the header step and read by
 * the lazily built contact dialog. Each of the two actions first checks an action permission code.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.framework.expand.dp2px
import com.td.framework.expand.makeCall
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.router.RouterHelper
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_RENT_COLLECT
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.bean.MultiplexUrgingCollectionBean
import com.galmera.cloud.merchants.entity.bean.PressRentPeroidDetailVOS
import com.galmera.cloud.merchants.entity.bean.UrgingRentCollectDetailsBean
import com.galmera.cloud.merchants.entity.param.UrgingCollectionDetailsParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.decimalFormat
import com.galmera.cloud.merchants.merchant.module.career.presenter.UrgingCollectionRentDetailsPresenter
import com.galmera.cloud.merchants.merchant.module.career.showListDialog
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.PressRentAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.ui.ContactCustomerListView
import kotlinx.android.synthetic.main.activity_urging_rent_collect_details.*
import java.util.LinkedHashMap

class UrgingRentCollectDetailsActivity : AppMvpBaseActivity<UrgingCollectionRentDetailsPresenter>(),
    GetContract.View<UrgingRentCollectDetailsBean>,
    ContactCustomerListView.SelectItemListener {

    /**
     * Lazy, but onRetry reads it during onCreate, so the cast runs at startup and throws if the
     * extra is missing or is of another type.
     */
    private val dataBean by lazy {
        intent.getSerializableExtra("intent_data_key") as MultiplexUrgingCollectionBean.DataX
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        setContentView(inflateView(R.layout.activity_urging_rent_collect_details))
        initView()
        onRetry()
    }

    private fun initView() {
        mContractName.setOnDelayClickListener {
            RouterHelper.navigationActivityFromPair("/Merchant/ContractLeaseDetail",this,
                "intent_data_key" to dataBean.contractId)
        }
        mContactBackIv.setOnDelayClickListener {
            finish()
        }
        //联系客户
        mTextReset.setOnDelayClickListener {
            if (AuthenticationHelper.checkActionAuth("A1362")) {
                // phones stays empty until a successful load returns a non-empty contact list, so
                // tapping before that shows the toast.
                if (phones.size ==0) showToast("客户联系人号码不存在！")
                else mContractCustomerDialog.show()
            } else {
                showToast("暂无权限操作")
            }
        }
        //发送催收单
        mTextSure.setOnDelayClickListener {
            if (AuthenticationHelper.checkActionAuth("A1360")) {
                val list = arrayListOf("文本发送", "文件发送")
                showListDialog(list) { position, name ->
                    when (position) {
                        0 -> {
                            // A billTab of 0 sends 4 as the second extra. Any other value sends 6.
                            if (dataBean.billTab == 0) {
                                navigationActivityFromPair("/Merchant/UrgingCollectionText",
                                    "intent_data_key" to dataBean.id,
                                    "intent_data_key2" to 4)
                            } else {
                                navigationActivityFromPair("/Merchant/UrgingCollectionText",
                                    "intent_data_key" to dataBean.id,
                                    "intent_data_key2" to 6)
                            }
                        }
                        1 ->{
                            navigationActivityFromPair("/Merchant/UrgingCollectionPDF",
                                "intent_data_key" to dataBean.id,
                                "intent_data_key2" to MULTIPLEX_URGING_RENT_COLLECT,
                                "intent_data_key3" to dataBean.paymentDeadline,
                                "billTab" to dataBean.billTab)
                        }

                    }
                }
            } else {
                showToast("暂无权限操作")
            }
        }
    }

    override fun newP(): UrgingCollectionRentDetailsPresenter {
        return UrgingCollectionRentDetailsPresenter(this)
    }

    override fun onRetry() {
        showLoading()
        // Only a billTab of 0 maps to "0". Every other value, negative ones included, maps to "1".
        val type = if(dataBean.billTab == 0) "0" else "1"
        getP()?.getData(UrgingCollectionDetailsParam(dataBean.id.toLong(),
            property = type))
    }

    override fun getSuccess(data: UrgingRentCollectDetailsBean) {
        showContent()
        // Overwrites contractId with the entry id. After the first load, the contract-name link
        // therefore passes the entry id as its intent_data_key.
        dataBean.contractId = dataBean.id
        serHeadData(data)
        setItemData(data.items)
        setPressRentData(data.pressRentPeroidDetailVOS.toMutableList())
    }

    //头部数据
    private fun serHeadData(data: UrgingRentCollectDetailsBean) {
        mPeroid.text = "欠款账期时间 " + dataBean.peroidStr
        mItemVarTv01.text = decimalFormat(dataBean.recivableAmount)
        mItemVarTv02.text = decimalFormat(dataBean.lateFeeAmount.toDouble())
        mContractName.text = "所属合同：" + dataBean.contractName
        // Counts below 10 get a leading zero, for example 7 becomes "07", 0 becomes "00" and 12
        // stays "12".
        mCount.text= if(data.pressRentPeroidDetailVOS.size<10)  "0"+data.pressRentPeroidDetailVOS.size  else data.pressRentPeroidDetailVOS.size.toString()

        //联系人
        if (data.contacts!=null && !data.contacts.isEmpty()) {
            // phones is cleared and refilled in place rather than replaced, so the dialog built on
            // this same list instance keeps the reference it was given.
            phones.clear()
            phones.addAll(data.contacts)
        }
    }

    //创建明细
    private fun setItemData(items: LinkedHashMap<String, String>) {
        // Clearing first stops a second successful load from appending duplicate rows.
        mItems.removeAllViews()
        // LinkedHashMap iterates in insertion order, so the rows appear in the order the map was
        // filled.
        items.forEach {
            val key = it.key
            val value = it.value
            val inflate = LayoutInflater.from(this).inflate(R.layout.item_urging_rent_details, null)
            inflate.findViewById<TextView>(R.id.name).text = key
            inflate.findViewById<TextView>(R.id.value).text = decimalFormat(value.toDouble())
            // Each row is full width with a fixed height of 49dp, converted to pixels.
            mItems.addView(inflate, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dp2px(49)))
        }
    }

    //催租清单
    private val pressRentAdapter=PressRentAdapter(arrayListOf())
    private fun setPressRentData(pressRentPeroidDetailVOS: MutableList<PressRentPeroidDetailVOS>) {
        mPressRentCount.text=if(pressRentPeroidDetailVOS.size<10)  "0"+pressRentPeroidDetailVOS.size  else pressRentPeroidDetailVOS.size.toString()
        // The layout manager and adapter are set again on every load, while the same adapter
        // instance is reused and only receives new data.
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = pressRentAdapter
        pressRentAdapter.setNewData(pressRentPeroidDetailVOS)
    }
    //联系人列表
    private val mContractCustomerDialog: CommAlertDialog by lazy {
        // Runs on the first show. Its width is the screen width minus 16dp, and it is anchored at
        // the bottom. phones is declared below, but it is already initialized by the time this
        // lazy block first runs.
        CommAlertDialog.Builder(mActivity)
            .setContentView(ContactCustomerListView(this, mData = phones, listener = this))
            .setWidthAndHeight(ScreenUtils.getScreenWidth(this) - dp2px( 16), ViewGroup.LayoutParams.WRAP_CONTENT)
            .formBottom(true)
            .create()
    }
    private val phones = arrayListOf<MerchantCustomerContactBean>()
    override fun onCancelClick() {
        // Closes the dialog without placing a call.
        mContractCustomerDialog.dismiss()
    }

    override fun onAdapterItemClick(merchantCustomerContactBean: MerchantCustomerContactBean) {
        mContractCustomerDialog.dismiss()
        // The dialog closes before the call starts. A null phone is passed to makeCall as an empty
        // string.
        makeCall(merchantCustomerContactBean.phone ?: "")
    }
}
