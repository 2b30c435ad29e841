/*
 * Shows an order's cost breakdown as one swipeable page per tab. bindData turns each raw entry of
 * CostInfoDto.list into a tab title and an OrderCostInfoItemDto, built in the same pass so tab
 * index and page index always match. ViewPagerAdapter draws each page's rows, a footer with two
 * navigation links and two balances, and a TabLayoutMediator links the tabs to the ViewPager2. A
 * pull arrow opens a panel of SimpleTagAdapter tags for jumping to any tab; paging closes that
 * panel and clears the arrow again.
 */
package com.galmera.cloud.merchants.merchant.module.common.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.internal.LinkedTreeMap
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.bean.TypeKeyValue
import com.galmera.cloud.merchants.merchant.module.common.param.CommonDetailParam
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.CostInfoItemAdapter
import com.galmera.cloud.merchants.merchant.module.common.view.activity.CommonDetailActivity
import com.galmera.cloud.merchants.merchant.module.order.dto.CostInfoDto
import com.galmera.cloud.merchants.merchant.module.order.dto.OrderCostInfoItemDto
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.ui.text.DrawableTextView

import java.math.BigDecimal
import java.util.ArrayList

/**
 * 费用信息视图
 */
class CostInfoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonContentView(context, attrs, defStyleAttr) {
    override fun getContentLayoutId() = R.layout.layout_content_order_cost_info

    override fun getFragmentId() = R.id.fragment_order_cost_info_id

    /**
     * Reads the cost map of each list entry by fixed keys, then wires the pager, tab mediator and
     * pull-down tag panel, all found in the inflated layout.
     */
    override fun bindData(rootLayout: View, data: IDetailInfoResultBean) {
        // The cast throws if a different IDetailInfoResultBean is passed; a null list leaves both
        // lists empty.
        val costInfoDto = data as CostInfoDto
        val tabLayoutList = ArrayList<String>()
        val viewPagerList = ArrayList<OrderCostInfoItemDto>()
        // Each entry must hold a String under "tabKey" and a map under "cost", since both casts
        // are non-nullable and fail otherwise.
        costInfoDto.list?.forEach {
            val tabKey = it["tabKey"] as String
            tabLayoutList.add(tabKey)
            @Suppress("UNCHECKED_CAST")
            val cost = it["cost"] as LinkedTreeMap<String, Any>
            val itemDto = OrderCostInfoItemDto()
            // Rows are added in display order: rent, property and workstation fees, then any extra
            // fees, the contract total, a dotted divider and the discount total.
            val firstCostList = mutableListOf<TypeKeyValue>().apply {
                add(TypeKeyValue(
                        type = TypeKeyValue.TYPE_COMMON,
                        key = "租金(元)",
                        value = mapAnyAdapterZero(cost["rentTotalPrice"])
                ))
                add(TypeKeyValue(
                        type = TypeKeyValue.TYPE_COMMON,
                        key = "物业(元)",
                        value = mapAnyAdapterZero(cost["propertyTotalPrice"])
                ))
                add(TypeKeyValue(
                        type = TypeKeyValue.TYPE_COMMON,
                        key = "工位费(元)",
                        value = mapAnyAdapterZero(cost["totalContractStation"])
                ))

                @Suppress("UNCHECKED_CAST")
                (cost["feesPair"] as? List<LinkedTreeMap<String, Any?>>)?.forEach { feeMap ->
                    val name = feeMap["name"].toString()
                    val value = feeMap["value"]?.toString()?.toDouble() ?: 0.0
                    // toPlainString avoids exponent notation, so a value of 1.0E7 is shown as
                    // "10000000" while 1200 becomes "1200.0".
                    val formatValue = BigDecimal.valueOf(value).toPlainString()
                    add(TypeKeyValue(
                            type = TypeKeyValue.TYPE_COMMON,
                            key = name,
                            value = formatValue
                    ))
                }

                add(TypeKeyValue(
                        type = TypeKeyValue.TYPE_BIG_NUMBER,
                        key = "合同总额(元)",
                        value = mapAnyAdapterZero(cost["totalAmount"])
                ))
                // The divider row carries empty key and value; only its type matters to the item
                // adapter.
                add(TypeKeyValue(
                        type = TypeKeyValue.TYPE_DEVIDER_DOTTED,
                        key = "",
                        value = ""
                ))
                add(TypeKeyValue(
                        type = TypeKeyValue.TYPE_RIGHT_BIG,
                        key = "优惠总额",
                        value = mapAnyToMinus(cost["preferentialTotalFee"])
                ))
            }
            // The two balances go to the page's own text views, not into the row list.
            itemDto.apply {
                intentionPrice = mapAnyAdapterZero(cost["intentFee"])
                consultEarnestPrice = mapAnyAdapterZero(cost["consultEarnestPrice"])
                list = firstCostList
            }
            viewPagerList.add(itemDto)
        }
        // The header is hidden only for exactly one tab; with none it stays visible.
        if (tabLayoutList.size == 1)
            findViewById<LinearLayout>(R.id.mLayoutHeader)?.visibility = View.GONE
        // Only five or more tabs change the tab mode; one to four keep the layout's setting.
        if (tabLayoutList.size > 4)
            findViewById<TabLayout>(R.id.mTabLayout).tabMode = 0
        val viewPagerAdapter = ViewPagerAdapter(viewPagerList)

        val mViewPager2 = rootLayout.findViewById<ViewPager2>(R.id.mViewPager2)
        mViewPager2.adapter = viewPagerAdapter
        // Tab titles come from tabLayoutList by position, which lines up with viewPagerList
        // because both were filled in the same loop.
        val mTabLayoutMediator = TabLayoutMediator(
                findViewById<TabLayout>(R.id.mTabLayout),
                findViewById<ViewPager2>(R.id.mViewPager2),
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.text = tabLayoutList[position]
                    }
                }
        )
        // Any page scroll closes the tag panel and clears the arrow, so a panel opened for one tab
        // never stays over another.
        mTabLayoutMediator.onScrollInterface = object : TabLayoutMediator.ScrollInterface {
            override fun onPageScroll(position: Int) {
                rootLayout.findViewById<LinearLayout>(R.id.mLayoutExpand).visibility = View.GONE
                rootLayout.findViewById<ImageView>(R.id.mImagePull).isSelected = false
            }
        }
        // attach must run after the pager has its adapter, so the mediator can create one tab per
        // page.
        mTabLayoutMediator.attach()
        // The arrow's selected state records whether the tag panel is open; each click flips it
        // and shows or hides the panel to match.
        rootLayout.findViewById<ImageView>(R.id.mImagePull).setOnDelayClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                rootLayout.findViewById<RecyclerView>(R.id.mRVExpand).apply {
                    // The tag adapter is built once on first open and reused; later opens only
                    // refresh which tag is highlighted.
                    if (adapter == null) {
                        layoutManager = FlexboxLayoutManager(context)
                        val simpleTagAdapter = SimpleTagAdapter(tabLayoutList)
                        simpleTagAdapter.currentPosition = rootLayout.findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition
                        // Picking a tag moves the pager to that page, closes the panel and clears
                        // the arrow; here `it` is the arrow view from the outer click listener.
                        simpleTagAdapter.setDelayOnItemClickListener { _, _, position ->
                            mViewPager2.currentItem = position
                            rootLayout.findViewById<LinearLayout>(R.id.mLayoutExpand).visibility = View.GONE
                            it.isSelected = false
                        }
                        adapter = simpleTagAdapter
                    } else {
                        (adapter as SimpleTagAdapter).apply {
                            // The highlight is read from the tab layout at each open, since the
                            // user may have paged since the panel was last shown.
                            currentPosition = rootLayout.findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition
                        }.notifyDataSetChanged()
                    }
                }
                // Opening also folds the host's header, which needs the list's context to be a
                // CommonDetailActivity or the cast throws.
                rootLayout.findViewById<LinearLayout>(R.id.mLayoutExpand).visibility = View.VISIBLE
                (rootLayout.findViewById<RecyclerView>(R.id.mRVExpand).context as CommonDetailActivity).setHeaderLayoutFold()
            } else {
                rootLayout.findViewById<LinearLayout>(R.id.mLayoutExpand).visibility = View.GONE
            }
        }
    }

    /**
     * An inner class, so convert can read the outer view's paramData.
     */
    private inner class ViewPagerAdapter(data: MutableList<OrderCostInfoItemDto>) :
            BaseQuickAdapter<OrderCostInfoItemDto, BaseViewHolder>(R.layout.layout_item_order_cost_info, data) {
        /**
         * Every bind gives the page's inner list a new layout manager, footer and
         * CostInfoItemAdapter, so reused holders show the new item's rows.
         */
        override fun convert(holder: BaseViewHolder, item: OrderCostInfoItemDto) {
            holder.getView<RecyclerView>(R.id.mRecyclerView).apply recyclerView@{
                layoutManager = LinearLayoutManager(context)
                val footerView = LayoutInflater.from(context).inflate(R.layout.item_cost_info_footer, this, false).apply {
                    findViewById<DrawableTextView>(R.id.billDetail)?.setDelayOnClickListener {
                        // paramData is cast when the link is clicked, not at bind time; both
                        // routes pass businessId under intent_data_key and type under
                        // intent_data_key2.
                        val mDetailParam = paramData as CommonDetailParam
                        (this@recyclerView.context as? Activity)?.navigationActivityFromPair("/Merchant/TrialDetail",
                                "intent_data_key2" to mDetailParam.type,
                                "intent_data_key" to mDetailParam.businessId)
                    }
                    findViewById<DrawableTextView>(R.id.billPattern)?.setDelayOnClickListener {
                        val mDetailParam = paramData as CommonDetailParam
                        (this@recyclerView.context as? Activity)?.navigationActivityFromPair("/Merchant/BillingMode",
                                "intent_data_key" to mDetailParam.businessId,
                                "intent_data_key2" to mDetailParam.type)
                    }
                }
                // A null row list gives an empty list that still shows the footer.
                adapter = CostInfoItemAdapter(item.list ?: mutableListOf()).also {
                    it.addFooterView(footerView)
                }
            }
            // For the contract lease cost tab the intention price row is hidden; the row is shown
            // or hidden only here.
            paramData?.let { param -> if (param.type == ICommonTabParam.CONTRACT_LEASE_COST_INFO) holder.getView<View>(R.id.mLayoutIntentionPrice).visibility = View.GONE }
            holder.setText(R.id.mTextIntentionBalance, item.intentionPrice)
                    .setText(R.id.mTextAppointBalance, item.consultEarnestPrice)
        }
    }

    /**
     * Fills the pull-down panel with one text tag per tab title.
     */
    private inner class SimpleTagAdapter(data: MutableList<String>) :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text_label, data) {
        /**
         * Index of the tag to highlight; bindData sets it from the selected tab before the panel
         * shows.
         */
        var currentPosition: Int = 0

        override fun convert(holder: BaseViewHolder, item: String) {
            (holder.itemView as TextView).apply {
                text = item
                // Only the tag at the current position is selected; a click moves the pager, and
                // the highlight is recomputed on the next open.
                isSelected = (holder.adapterPosition == currentPosition)
            }
        }
    }

}
