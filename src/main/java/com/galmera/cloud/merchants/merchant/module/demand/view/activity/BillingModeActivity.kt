/*
 * Shows a business's billing modes as tabs over a swipeable pager. onCreate builds the request
 * from the intent extras and asks the presenter for data. getSuccess stores the list in mData,
 * fills the pager and links it to the tab strip. A pull button opens a tag grid built from the
 * same list; tapping a tag jumps the pager, and scrolling the pager closes the grid. Each page
 * lists lease cost entries, and tapping an entry that has periods opens the period list screen.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.BillingModeBean
import com.galmera.cloud.merchants.merchant.entity.param.BillingModeParam
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.view.TabLayoutMediator
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.BillingModeInfoItemAdapter
import com.galmera.cloud.merchants.merchant.module.demand.presenter.BillingModePresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import kotlinx.android.synthetic.main.customer_activity_billing_mode.*

/**
 * desription : 计费方式
 */
class BillingModeActivity: AppMvpBaseActivity<BillingModePresenter>(),GetContract.View<List<BillingModeBean>> {

    // Set only in getSuccess; the expand grid reads it when its adapter is first created.
    var mData: List<BillingModeBean>? = null

    /*参数*/
    private val mParam : BillingModeParam by lazy {
        val param = BillingModeParam()
        // Lazy, so the extras are first read when onCreate calls getData; a missing id becomes an
        // empty string and a missing type falls back to ORDER_LEASE_COST_INFO.
        param.businessId = intent?.getStringExtra("intent_data_key") ?: ""
        param.type = intent?.getIntExtra("intent_data_key2",ICommonTabParam.ORDER_LEASE_COST_INFO) ?: ICommonTabParam.ORDER_LEASE_COST_INFO
        param
    }

    /**
     * 功能描述：获取当前P层
     */
    override fun newP(): BillingModePresenter {
        return BillingModePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_billing_mode))
        initEvent()
        showLoading()
        p?.getData(mParam)
    }

    /**
     * 功能描述：初始化事件
     */
    private fun initEvent() {
        /*视图展开按钮*/
        mImagePull.setOnDelayClickListener {
            // The button's selected state doubles as the grid's open flag: selected means the grid
            // is shown.
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                // The grid adapter is created on the first open only; later opens just move the
                // highlight to the current tab and redraw.
                if (mRVExpand.adapter == null) {
                    mRVExpand.layoutManager = FlexboxLayoutManager(mRVExpand.context)
                    val adapter = SimpleTagAdapter(mData)
                    adapter.currentPosition = mTabLayout.selectedTabPosition
                    // Tag positions match page positions because both come from the same list, so
                    // a tap sets the pager directly, closes the grid and clears the button so the
                    // next tap opens it again.
                    adapter.setDelayOnItemClickListener { _, _, position ->
                        mViewPager2.currentItem = position
                        mLayoutExpand.visibility = View.GONE
                        it.isSelected = false
                    }
                    mRVExpand.adapter = adapter
                } else {
                    val adapter = mRVExpand.adapter as SimpleTagAdapter
                    adapter.currentPosition = mTabLayout.selectedTabPosition
                    adapter.notifyDataSetChanged()
                }
                mLayoutExpand.visibility = View.VISIBLE
            } else {
                mLayoutExpand.visibility = View.GONE
            }
        }
    }

    override fun getSuccess(data: List<BillingModeBean>) {
        mData = data
        showContent()
        // With exactly one mode the header is hidden.
        if (data.size == 1) {
            mLayoutHeader?.visibility = View.GONE
        }
        // From five modes upward the tab strip switches to scrollable mode.
        if (data.size > 4) {
            mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
        mViewPager2.adapter = ViewPagerAdapter(data)
        val tabLayoutMediator = TabLayoutMediator(
            mTabLayout,
            mViewPager2,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.setText(data[position].tabKey)
                }
            })
        // Any page scroll closes the grid and resets the pull button, keeping the two in step.
        tabLayoutMediator.onScrollInterface = object : TabLayoutMediator.ScrollInterface{
            override fun onPageScroll(position: Int) {
                mLayoutExpand.visibility = View.GONE
                mImagePull.isSelected = false
            }
        }
        // Called after the pager adapter is set, so the mediator builds one tab per item, titled
        // by tabKey.
        tabLayoutMediator.attach()
    }

    /*标签适配器*/
    inner class SimpleTagAdapter(list: List<BillingModeBean>?)
        : BaseQuickAdapter<BillingModeBean, BaseViewHolder>(
        R.layout.item_text_label,
        list
    ) {
        /**
         * Index of the highlighted tag, copied from the tab strip before each showing.
         */
        var currentPosition: Int = 0
        override fun convert(helper: BaseViewHolder, item: BillingModeBean) {
            val itemView = helper.itemView as TextView
            itemView.text = item.tabKey
            // Only the tag whose position equals currentPosition is drawn selected.
            itemView.isSelected = helper.adapterPosition == currentPosition
        }
    }

    /*ViewPager适配器*/
    inner class ViewPagerAdapter(list: List<BillingModeBean>) :
        BaseQuickAdapter<BillingModeBean, BaseViewHolder>(R.layout.layout_item_billing_mode_info,list){

        /**
         * Each bind builds a fresh inner list for the page; a null leaseCostVo gives an empty
         * list.
         */
        override fun convert(helper: BaseViewHolder, item: BillingModeBean) {
            val recyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            val adapter = BillingModeInfoItemAdapter(item.leaseCostVo?.toMutableList() ?: ArrayList())
            // A click listener is attached only when entries exist, and navigation happens only
            // when the tapped entry has a non-empty periodList, which is sent with its
            // costChargeType under the keys ChildTenancyPeriodActivity reads.
            if (item.leaseCostVo != null && item.leaseCostVo!!.size > 0) {
                adapter.setOnItemChildClickListener { _, _, position ->
                    if (item.leaseCostVo!![position].periodList != null && item.leaseCostVo!![position].periodList!!.isNotEmpty()) {
                        navigationActivityFromPair(this@BillingModeActivity,"/Merchant/ChildTenancyPeriod",
                            "intent_data_key" to (item.leaseCostVo!![position].periodList!!),
                            "intent_data_key2" to (item.leaseCostVo!![position].costChargeType)
                        )
                    }
                }
            }
            recyclerView.adapter = adapter
        }

    }
}
