/*
 * Shows the contact list for one customer on top of a base list activity that handles refreshing
 * and loading the list through the presenter. The customer id is read from the launching intent
 * and sent as the list request parameter. The add icon opens a popup where the user can type in a
 * contact or scan a business card. The contact total shown in the title, footer and count label
 * comes from an EventBus event, not from the list itself. A successful return from the entry
 * screen reloads the list.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.dialog.CustomPopWindow
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.L
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.event.MerchantCustomerContactListEvent
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.presenter.MerchantCustomerContactPresenter
import com.galmera.cloud.merchants.provider.entity.bean.CardOrcDto
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.ScanningPageCode
import com.galmera.cloud.merchants.ui.IndexBar
import com.galmera.cloud.merchants.ui.ScanHelperPopupWindow

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerchantCustomerContactListActivity :
        MerchantCustomerContactBaseListActivity<MerchantCustomerContactPresenter>(),
        ScanHelperPopupWindow.ScanHelperListener {

    /**
     * Evaluated once, on first access; yields null if the extra is missing or is not a
     * CustomerDetailDto, and getParam then falls back to an empty string.
     */
    private val mCustomerDetailDto by lazy {
        intent?.getSerializableDataExtra("intent_data_key") as? CustomerDetailDto
    }

    /**
     * Holds the latest total received in onEventMainThread; stays 0 until an event arrives.
     */
    private var totalContact = 0

    /**
     * Created in onCreate, so it is null before then and any event arriving earlier skips the
     * footer text.
     */
    private var footerView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_merchant_customer_contact))
        initView()
        initEvent()
        // Inflated only after the content view and initial setup. If mAdapter is null at this
        // point, the footer is never attached, though its text is still updated later.
        footerView = View.inflate(this,
                R.layout.customer_contact_footer_text_view_layout, null) as TextView
        mAdapter?.addFooterView(footerView!!)
    }

    private fun initView() {
        findViewById<ImageView>(R.id.mNewCustomerContact)?.visibilityOrGone(true)
        showIndexBar(false)
        // The icon is first shown, then its final visibility depends only on whether
        // checkActionAuth grants this action code.
        val visible = AuthenticationHelper
                .checkActionAuth("A0067")
        findViewById<ImageView>(R.id.mNewCustomerContact)?.visibilityOrGone(visible)
        findViewById<View>(R.id.mSpace10View).visibilityOrGone(true)
        findViewById<ImageView>(R.id.mNewCustomerContact)?.setImageResource(R.mipmap.icon_nav_black_add)
    }

    /**
     * 显示或者隐藏字母导航
     */
    private fun showIndexBar(isShow: Boolean) {
        findViewById<IndexBar>(R.id.mIndexBar).visibilityOrGone(isShow)
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.mNewCustomerContact)?.setOnDelayClickListener { handlerAddIv() }

        findViewById<ImageView>(R.id.mContactBackIv).setDelayOnClickListener {
            finish()
        }
    }

    private fun handlerAddIv() {
        val scanHelperPopupWindowView = LayoutInflater.from(mActivity)
                .inflate(R.layout.dialog_merchant_sacnf_layout, null)
        // Anchors the popup under the add icon, offset 20 pixels down, with the background dimmed
        // to half brightness.
        val scanHelperPopupWindow = CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(scanHelperPopupWindowView)// 显示的布局，还可以通过设置一个View
                .enableBackgroundDark(true)// 要不要背景变暗
                .setBgDarkAlpha(0.5f)// 控制亮度
                .setAnimationStyle(R.style.CustomPopWindowStyle)// 使用动画
                .create()
                .showAsDropDown(findViewById<ImageView>(R.id.mNewCustomerContact), 0, 20)
        // Each option reports its type through scanHelperListener and then closes the popup: 1 for
        // typing in a contact, 2 for scanning a card.
        scanHelperPopupWindowView.findViewById<TextView>(R.id.mInputTv).setDelayOnClickListener {
            scanHelperListener(1)
            scanHelperPopupWindow.dissmiss()
        }
        scanHelperPopupWindowView.findViewById<TextView>(R.id.mScanTv).setDelayOnClickListener {
            scanHelperListener(2)
            scanHelperPopupWindow.dissmiss()
        }
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return resources.getColor(R.color.background)
    }

    override fun newP(): MerchantCustomerContactPresenter {
        return MerchantCustomerContactPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View {
        return findViewById<RefreshLayout>(R.id.refresh)
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById<RecyclerView>(R.id.rv_merchang_customer_contact)
    }

    /**
     * This value is what scanHelperListener later reads back through mParam as the customer id.
     */
    override fun getParam(): BaseParamsInfo {
        return StringParam(mCustomerDetailDto?.customerId?.toString() ?: "")
    }

    override fun getLoadMoreView(): LoadMoreView? {
        return null
    }

    /**
     * Runs on the main thread because it writes directly to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(total: MerchantCustomerContactListEvent) {
        (findViewById<View>(R.id.tv_toolbar_title) as? TextView)?.let {
            it.text = "联系人（${total.totalContact}）"
        }

        totalContact = total.totalContact
        L.e("共多少" + totalContact + " 人")

        footerView?.text = "共${totalContact}个联系人"
        // For a total of 12, this builds "共", then "12" in bold at 1.3 times size, then "个联系人".
        val builder: SpannableStringBuilder = SpannableStringUtils
                .getBuilder("共")
                .append(total.totalContact.toString()).setBold()
                .setProportion(1.3f)
                .append("个联系人")
                .create()

        findViewById<TextView>(R.id.mContactCountTv).text = builder
    }

    /**
     * Type 1 opens the entry screen for a result, so a successful save refreshes the list. Type 2
     * opens the scanner without asking for a result, so returning from it does not trigger
     * onActivityResult here.
     */
    override fun scanHelperListener(type: Int) {
        val dto = CardOrcDto()
        dto.customerId = (mParam as StringParam).param
        if (1 == type) {//录入名片
            dto.path = "/Merchant/NewMerchantCustomerContact"
            navigationActivityFromPairForResult("/Merchant/NewMerchantCustomerContact", REQUEST_CODE,
                    "intent_data_key2" to (mParam as StringParam).param)
        }
        if (2 == type) {//扫描名片
            navigationActivityFromPair("/CardOCR/scan",
                    "intent_data_key" to ScanningPageCode.GENERAL_PAGE,
                    "intent_data_key2" to dto.customerId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes on any RESULT_OK without checking requestCode, showing the loading state
        // first.
        if (Activity.RESULT_OK == resultCode) {
            showLoading()
            onRefresh()
        }
    }

    /**
     * A single space keeps the end-of-list text visually empty while still returning a non-empty
     * string.
     */
    override fun getListLoadEndText(): String {
        return " "
    }
}
