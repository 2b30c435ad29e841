/*
 * Shows a contact list filtered by the string passed in under "intent_data_key". Contacts whose
 * contactFlag is 1 are dropped, and each remaining one gets a sort key derived from its name. An
 * index bar and sticky section headers are wired to the list. The base list activity loads data
 * through the presenter and calls refreshSuccess; this class filters the data and passes the
 * filtered list on to super. The contact total arrives separately as a main-thread EventBus event.
 * The search button forwards the same string to the search screen.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.L
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.event.MerchantCustomerContactListEvent
import com.galmera.cloud.merchants.entity.helper.CharacterParserUtil
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.presenter.MerchantCustomerContactPresenter
import com.galmera.cloud.merchants.merchant.module.contact.view.adapter.MerchantCustomerContactAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration
import com.galmera.cloud.merchants.ui.IndexBar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerchantCauseContactListActivity : MerchantCustomerContactBaseListActivity<MerchantCustomerContactPresenter>() {

    /**
     * 将汉子转换为拼音
     */
    private val characterParserUtil by lazy {
        CharacterParserUtil()
    }

    /**
     * Built on first use, over mDatas, with the background colour as the header fill;
     * refreshSuccess later points it at the filtered list.
     */
    private val mDecoration: SuspensionDecoration by lazy {
        SuspensionDecoration(this, mDatas).apply {
            setColorTitleBg(getResourceColor(R.color.background))
        }
    }

    /**
     * Set only by the contact-count event; nothing in this class reads it except the log line.
     */
    private var totalContact = 0

    /**
     * Stays null until onCreate inflates it, so a count event arriving earlier skips the footer
     * text through the safe call.
     */
    private var footerView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_merchant_customer_contact))
        initView()
        initEvent()
        // Inflated after initView and initEvent; if mAdapter is still null here, the footer is
        // never attached.
        footerView = View.inflate(this,
                R.layout.customer_contact_footer_text_view_layout, null) as TextView
        mAdapter?.addFooterView(footerView)
    }

    private fun initView() {
        // The same ImageView is made visible and given the search icon, then used as the search
        // entry point in initEvent.
        findViewById<ImageView>(R.id.mNewCustomerContact)?.visibilityOrGone(true)
        findViewById<IndexBar>(R.id.mIndexBar).visibilityOrGone(true)
        findViewById<ImageView>(R.id.mNewCustomerContact)?.setImageResource(R.mipmap.icon_main_search)
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id
                .mNewCustomerContact)?.setOnDelayClickListener {
            // Reads the string that getParam built from the intent and re-sends it under the same
            // key, so the search screen receives the same input as this list.
            val param = (mParam as? StringParam)?.param as String
            AnkoInternals.internalStartActivity(this,
                    MerchantSearchCustomerContactActivity::class.java,
                    arrayOf("intent_data_key" to param))
            JumpAnimUtils.jumpTo(this@MerchantCauseContactListActivity)
        }
        findViewById<ImageView>(R.id
                .mContactBackIv).setDelayOnClickListener { finish() }
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int {
        return resources.getColor(R.color.white)
    }

    override fun newP(): MerchantCustomerContactPresenter {
        return MerchantCustomerContactPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return findViewById<RefreshLayout>(R.id.refresh)
    }

    override fun getRecyclerView(): RecyclerView? {
        return findViewById(R.id.rv_merchang_customer_contact)
    }

    override fun getParam(): BaseParamsInfo {
        // A missing extra becomes an empty string rather than null.
        return StringParam(intent?.getStringExtra("intent_data_key") ?: "")
    }

    /**
     * With totalContact 25, the title reads "联系人（25）", the footer "共25个联系人", and the count label
     * shows 25 in bold at 1.3 times size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(total: MerchantCustomerContactListEvent) {
        (findViewById<View>(R.id.tv_toolbar_title) as? TextView)
                ?.text = "联系人（${total.totalContact}）"
        totalContact = total.totalContact
        L.e("共多少$totalContact 人")
        footerView?.text = "共${totalContact}个联系人"
        var spannableStringBuilder = SpannableStringUtils.getBuilder("共").
        append(total.totalContact.toString())
                .setBold()
                .setProportion(1.3f)
                .append("个联系人").create()
        findViewById<TextView>(R.id.mContactCountTv).setText(spannableStringBuilder)
    }

    override fun getAdapter(): BaseQuickAdapter<MerchantCustomerContactBean, *> {
        //适配器
        return MerchantCustomerContactAdapter(mDatas, false, 32f, true, false)
    }

    override fun refreshSuccess(datas: List<MerchantCustomerContactBean>) {
        // Runs only while the list is empty, such as on the first load. Removing before adding
        // keeps the decoration from being attached twice.
        if (mDatas.size == 0) {
            findViewById<RecyclerView>(R.id
            .rv_merchang_customer_contact).removeItemDecoration(mDecoration)
            findViewById<RecyclerView>(R.id
            .rv_merchang_customer_contact).addItemDecoration(mDecoration)
        }
        (mAdapter as MerchantCustomerContactAdapter).canSwipe = false
        val mutableList = mutableListOf<MerchantCustomerContactBean>()
        // Keeps every contact whose contactFlag is not exactly 1. For flags 0, 1, 2, the first and
        // third are kept.
        datas.forEach {
            if (it.contactFlag != 1) {
                mutableList.add(it)
            }
        }
        val indexBar = findViewById<IndexBar>(R.id.mIndexBar)
                .setmPressedShowTextView(findViewById(
                        R.id.mTvSideBarHint))
                .setNeedRealIndex(true)//设置需要真实的索引
        //设置RecyclerView的LayoutManager
        indexBar.setmLayoutManager(findViewById<RecyclerView>(R.id
                .rv_merchang_customer_contact)
                .layoutManager as LinearLayoutManager)
        // The index bar, the decoration and super all receive the same mutableList object, not
        // copies.
        findViewById<IndexBar>(R.id.mIndexBar)
                .setmSourceDatas(mutableList)//设置源数据集合（最初始的数据集合,在这个方法前设置Adapter）
                .invalidate()

        mDecoration.setmDatas(mutableList)
        // Writes entitySortKey onto the shared beans, so the index bar and decoration see the keys
        // through the same objects.
        addMatchAttributes(mutableList)
        super.refreshSuccess(mutableList)

    }

    /**
     * 添加匹配属性，根据这个属性进行排序
     */
    private fun addMatchAttributes(datas: MutableList<MerchantCustomerContactBean>) {
        for (bean in datas) {
            // Each name is run through getSelling, and the result replaces any existing sort key.
            val selling = characterParserUtil.getSelling(bean.name)
            bean.entitySortKey = selling
        }
    }

    /**
     * A single space is returned in place of the end-of-list text.
     */
    override fun getListLoadEndText(): String? {
        return " "
    }
}
