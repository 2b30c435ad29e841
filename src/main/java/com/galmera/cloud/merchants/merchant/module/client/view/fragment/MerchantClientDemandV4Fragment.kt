/*
 * Shows a customer's lease and sale demands in one mixed list. onViewCreated shows the loading
 * state, builds the RecyclerView and its adapter, then asks the presenter for data. getSuccess
 * hands the result to fillData, which rebuilds the shared dataList from section titles, up to two
 * demand rows per section, and placeholder or "more" rows, then picks the empty or content state.
 * The adapter and both click listeners read the same dataList by position, so rows should only
 * change through fillData followed by notifyDataSetChanged. Each resume calls onRetry, which
 * requests the data again.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.BaseDemandBean
import com.galmera.cloud.merchants.entity.bean.DemandTitleAndMoreBean
import com.galmera.cloud.merchants.entity.bean.DemandVOS
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientDemandV4Bean
import com.galmera.cloud.merchants.merchant.entity.param.MerchantClientDemandV4Param
import com.galmera.cloud.merchants.merchant.module.client.presenter.MerchantClientDemandV4Presenter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantClientDemandV4Adapter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment

class MerchantClientDemandV4Fragment : AppMvpLoadingFragment<MerchantClientDemandV4Presenter>(),
    GetContract.View<MerchantClientDemandV4Bean> {

    /**
     * Assigned in initView and used by fillData, so initView must run before any getSuccess
     * arrives or the lateinit access throws.
     */
    private lateinit var merchantClientDemandV4Adapter: MerchantClientDemandV4Adapter
    /**
     * Rows handed to the adapter, mixing DemandTitleAndMoreBean and DemandVOS entries; the click
     * handlers look up the clicked row here by adapter position.
     */
    private val dataList = ArrayList<BaseDemandBean>()

    companion object {
        // Packs the arguments read later. intent_data_key holds the customer id; a null id is
        // stored as null and read back by getInt as 0. intent_data_key2 holds isEdit and
        // intent_data_key3 holds pageType.
        fun newInstance(customerId: Int?, isEdit: Boolean, pageType: Int): MerchantClientDemandV4Fragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", customerId)
            args.putSerializable("intent_data_key2", isEdit)
            args.putSerializable("intent_data_key3", pageType)
            val fragment = MerchantClientDemandV4Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.fragment_customer_details_v4, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading shows before the request, and getSuccess or showEmpty later replaces it.
        // initView runs before initData so the adapter exists when the first result comes in.
        showLoading()
        initView()
        initData()
    }

    private fun initData() {
        // If the presenter is null, no request is made. The customer id is sent as a string, so id
        // 42 becomes "42", together with the current project id.
        p?.getData(
            MerchantClientDemandV4Param(
                arguments?.getInt("intent_data_key", 0).toString(),
                TokenHelper.getProjectId()
            )
        )
    }

    private fun initView() {
        merchantClientDemandV4Adapter = MerchantClientDemandV4Adapter(dataList).apply {
            // Child clicks handle the "more" row. Its more value picks the list screen: "lease"
            // and any unknown value go to LeaseDemandList, and "sale" goes to ScaleDemandList. The
            // customer id is forwarded, and pageType is passed under intent_data_key5.
            setOnItemChildClickListener { _, view, position ->
                val bean = dataList[position]
                when (view.id) {
                    R.id.mDemandMore -> {
                        if (bean is DemandTitleAndMoreBean) {
                            this@MerchantClientDemandV4Fragment.navigationActivityFromPair(
                                "/Merchant/" + when (bean.more) {
                                    "lease" -> {
                                        "LeaseDemandList"
                                    }
                                    "sale" -> {
                                        "ScaleDemandList"
                                    }
                                    else -> {
                                        "LeaseDemandList"
                                    }
                                },
                                "intent_data_key" to arguments?.getInt("intent_data_key", 0).toString(),
                                "intent_data_key5" to arguments?.getInt("intent_data_key3", 0)!!
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
            // Opens a demand's detail only for DemandVOS rows, and only when the action-auth check
            // for A0307 passes; title, more and placeholder rows do nothing. businessType falls
            // back to "1", and isEdit defaults to true when absent.
            setOnItemClickListener { _, _, position ->
                L.i("--------------")
                val bean = dataList[position]
                if (bean is DemandVOS && AuthenticationHelper.checkActionAuth("A0307")) {
                    //查看需求详情
                    this@MerchantClientDemandV4Fragment.navigationActivityFromPair(
                        "/Merchant/DemandDetail",
                        "intent_data_key" to bean.id,
                        "intent_data_key2" to (bean.businessType ?: "1"),
                        "intent_data_key4" to (arguments?.getBoolean("intent_data_key2", true)
                            ?: true),
                        "intent_data_key5" to arguments?.getInt("intent_data_key3", 0)!!
                    )
                }
            }
        }
        // requireView only works after onCreateView has returned a view, which is why initView is
        // called from onViewCreated.
        requireView().findViewById<RecyclerView>(R.id.mBaseRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = merchantClientDemandV4Adapter
        }
    }

    override fun newP(): MerchantClientDemandV4Presenter {
        return MerchantClientDemandV4Presenter(this)
    }

    /**
     * Content is shown first; fillData may then switch to the empty state if it built no rows.
     */
    override fun getSuccess(data: MerchantClientDemandV4Bean) {
        showContent()
        fillData(data)
    }

    /**
     * Rebuilds dataList from scratch. leaseOrSaleFlag 1 shows only the lease section, 2 only the
     * sale section and 3 both; any other value leaves the list empty. A section is skipped when
     * its list is null.
     */
    private fun fillData(data: MerchantClientDemandV4Bean) {
        dataList.clear()
        if (data.leaseOrSaleFlag == 1 || data.leaseOrSaleFlag == 3) {
            val leaseList = data.lease
            leaseList?.also {
                // Each section starts with a typeItem 1 title row. If the auth check fails, the
                // section gets one typeItem 4 row instead of data; if it passes but the list is
                // empty, the section gets one typeItem 3 row.
                dataList.add(DemandTitleAndMoreBean("租赁需求", typeItem = 1))
                if (AuthenticationHelper.checkActionAuth("A0527")) {
                    if (leaseList.size > 0) {
                        for (leaseVOS in leaseList) {
                            // Tagging each lease item with businessType "1" lets the detail click
                            // tell lease from sale, since that click forwards this value.
                            leaseVOS?.businessType = "1"
                        }
                        // Only the first two non-null items are listed. Example: five lease items
                        // give the title, two demand rows and a typeItem 2 "more" row, four rows
                        // in all. Exactly two items give no "more" row.
                        dataList.addAll(leaseList.filterNotNull().take(2))
                        if (leaseList.size > 2) {
                            dataList.add(
                                DemandTitleAndMoreBean(
                                    more = "lease", typeItem = 2
                                )
                            )
                        }
                    } else {
                        dataList.add(DemandTitleAndMoreBean(typeItem = 3))
                    }
                } else {
                    dataList.add(DemandTitleAndMoreBean(typeItem = 4))
                }
            }
        }
        if (data.leaseOrSaleFlag == 2 || data.leaseOrSaleFlag == 3) {
            val saleList = data.sale
            saleList?.also {
                dataList.add(DemandTitleAndMoreBean("销售需求", typeItem = 1))
                if (AuthenticationHelper.checkActionAuth("A0526")) {
                    if (saleList.size > 0) {
                        for (leaseVOS in saleList) {
                            // Sale items get businessType "2". The rest mirrors the lease branch,
                            // with more = "sale" routing the "more" click to the sale list.
                            leaseVOS?.businessType = "2"
                        }
                        dataList.addAll(saleList.filterNotNull().take(2))
                        if (saleList.size > 2) {
                            dataList.add(
                                DemandTitleAndMoreBean(
                                    more = "sale", typeItem = 2
                                )
                            )
                        }
                    } else {
                        dataList.add(DemandTitleAndMoreBean(typeItem = 3))
                    }
                } else {
                    dataList.add(DemandTitleAndMoreBean(typeItem = 4))
                }
            }
        }
        // dataList is empty only when no section was added, because each shown section has at
        // least its title row.
        if (dataList.size == 0) {
            showEmpty()
        } else {
            showContent()
        }
        // A full refresh is used because rows may have been removed as well as added.
        merchantClientDemandV4Adapter.notifyDataSetChanged()
    }

    /**
     * Also reached from onResume; the base retry runs before the new request.
     */
    override fun onRetry() {
        super.onRetry()
        initData()
    }

    /**
     * Each resume, including the first one after onViewCreated, issues another request, so coming
     * back from a detail screen reloads the demands.
     */
    override fun onResume() {
        super.onResume()
        onRetry()
    }
}
