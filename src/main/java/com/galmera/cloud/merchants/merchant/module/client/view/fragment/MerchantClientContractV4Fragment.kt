/*
 * Shows one customer's lease and sale orders and contracts as a single list split into sections,
 * with at most two entries per section. newInstance packs the customer id and a page type into the
 * arguments. onViewCreated builds the adapter and asks the presenter for data, and getSuccess
 * passes the result to fillData, which rebuilds the row list and refreshes the adapter. Tapping a
 * row opens a detail screen, and tapping a "more" link opens a full list screen; both forward the
 * page type from the arguments. Data is requested again on every resume through onRetry.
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
import com.galmera.cloud.merchants.entity.bean.ContractLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.ContractSaleItemBean
import com.galmera.cloud.merchants.entity.bean.DemandTitleAndMoreBean
import com.galmera.cloud.merchants.entity.bean.OrderLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.OrderSaleItemBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientContractV4Bean
import com.galmera.cloud.merchants.merchant.entity.param.MerchantClientDemandV4Param
import com.galmera.cloud.merchants.merchant.module.client.presenter.MerchantClientContractV4Presenter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantClientContractV4Adapter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment

/**
 * Serves as the presenter's view: the presenter created in newP reports results back through
 * getSuccess.
 */
class MerchantClientContractV4Fragment: AppMvpLoadingFragment<MerchantClientContractV4Presenter>(),GetContract.View<MerchantClientContractV4Bean> {
    companion object {
        /**
         * customerId may be null. Both values are stored under the keys that initData and the
         * click handlers later read with getInt, so a null value comes back as 0.
         */
        fun newInstance(customerId: Int?,pageType:Int): MerchantClientContractV4Fragment {
            val intent = Bundle()
            L.i("MerchantClientContractV4Fragment 实例 customerId："+customerId)
            intent.putSerializable("intent_data_key", customerId)
            intent.putSerializable("intent_data_key2", pageType)
            MerchantClientContractV4Fragment().apply {
                arguments = intent
            }.let {
                return it
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =inflateView(R.layout.fragment_customer_details_v3,container)
    /**
     * Holds the title, item, "more", empty and no-permission rows in display order. The click
     * listeners index into it by adapter position, so it has to match what the adapter shows.
     */
    private val dataList: ArrayList<BaseDemandBean> = ArrayList()
    private lateinit var merchantClientContractV4Adapter: MerchantClientContractV4Adapter
    /**
     * The order matters: initView creates the lateinit adapter that fillData later notifies, so it
     * must run before any result can arrive from initData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        initView()
        initData()
    }

    private fun initData(){
        // The customer id is sent as a string, so a missing id is sent as "0"; the project id
        // comes from TokenHelper.
        p?.getData(
            MerchantClientDemandV4Param(
                arguments?.getInt("intent_data_key").toString(),
                TokenHelper.getProjectId()
            )
        )
    }
    private fun initView() {
        merchantClientContractV4Adapter = MerchantClientContractV4Adapter(dataList)
        // Only the more view inside a DemandTitleAndMoreBean row reacts. Its more key picks the
        // route: "rent" opens the lease order list, "contractLease" the lease contract list,
        // "sale" the sale order list, and anything else, including "contractSale", the sale
        // contract list. The page type goes on under "intent_data_key5".
        merchantClientContractV4Adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            dataList[i].run {
                if(view.id == R.id.mDemandMore){
                    (this as? DemandTitleAndMoreBean)?.let {
                        navigationActivityFromPair(
                            this@MerchantClientContractV4Fragment, when(it.more){
                                "rent" -> "/Merchant/LeaseOrderList"
                                "contractLease" -> "/Merchant/LeaseContractList"
                                "sale" -> "/Merchant/SaleOrderList"
                                else -> "/Merchant/SaleContractList"
                            },"intent_data_key" to arguments?.getInt("intent_data_key").toString(),"intent_data_key5" to arguments?.getInt("intent_data_key2")!!)
                    }
                }
            }
        }
        // A plain row tap opens the detail screen that matches the row's bean type and passes its
        // id as a string. Title, more, empty and no-permission rows match no branch and do
        // nothing.
        merchantClientContractV4Adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            dataList[i].run {
                if(this is OrderLeaseItemBean){
                    navigationActivityFromPair(this@MerchantClientContractV4Fragment,"/Merchant/OrderLeaseDetail","intent_data_key" to this.id.toString(),"intent_data_key2" to arguments?.getInt("intent_data_key2")!!)
                }else if(this is OrderSaleItemBean){
                    navigationActivityFromPair(this@MerchantClientContractV4Fragment,"/Merchant/OrderSaleDetail","intent_data_key" to this.id.toString(),"intent_data_key2" to arguments?.getInt("intent_data_key2")!!)
                }else if(this is ContractLeaseItemBean){
                    navigationActivityFromPair(this@MerchantClientContractV4Fragment,"/Merchant/ContractLeaseDetail","intent_data_key" to this.id.toString(),"intent_data_key2" to arguments?.getInt("intent_data_key2")!!)
                }else if(this is ContractSaleItemBean){
                    navigationActivityFromPair(this@MerchantClientContractV4Fragment,"/Merchant/ContractSaleDetail","intent_data_key" to this.id.toString(),"intent_data_key2" to arguments?.getInt("intent_data_key2")!!)
                }
            }
        }
        // requireView can be used here only because initView is called from onViewCreated, after
        // the view exists.
        requireView().findViewById<RecyclerView>(R.id.mBaseRecyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = merchantClientContractV4Adapter
        }
    }

    override fun newP() = MerchantClientContractV4Presenter(this)

    /**
     * showContent runs first, but fillData may switch to the empty state afterwards.
     */
    override fun getSuccess(data: MerchantClientContractV4Bean) {
        showContent()
        fillData(data)
    }
    // itemType: 1 title, 2 "more" link, 3 empty section, 4 no permission
    private fun fillData(data: MerchantClientContractV4Bean){
        // Clearing first makes every call a full rebuild, so repeated loads from onResume don't
        // pile up duplicate rows.
        dataList.clear()
        // A leaseOrSaleFlag of 1 shows only the lease sections, 2 only the sale sections, and 3
        // both; any other value adds nothing. Sections always come in the order lease orders, sale
        // orders, lease contracts, sale contracts.
        if(data.leaseOrSaleFlag == 1 || data.leaseOrSaleFlag == 3){
            dataList.add(DemandTitleAndMoreBean("租赁意向单", typeItem = 1))
            if(AuthenticationHelper.checkMenuAuth("A000030")){
                // For example, with 5 rent orders the section gets a title, the first 2 orders and
                // a "rent" more row, 4 rows in all. With exactly 2 orders it gets the title and
                // both orders but no more row, and with 0 it gets the title and an empty row.
                // Without the menu permission it shows the title and a no-permission row, whatever
                // the count.
                if(data.rent_order.size > 0){
                    dataList.addAll(data.rent_order.take(2))
                    if(data.rent_order.size > 2)dataList.add(DemandTitleAndMoreBean(more = "rent", typeItem = 2))
                }else{
                    dataList.add(DemandTitleAndMoreBean(typeItem = 3))
                }
            }else{
                dataList.add(DemandTitleAndMoreBean(typeItem = 4))
            }
        }
        if(data.leaseOrSaleFlag == 2 || data.leaseOrSaleFlag == 3){
            dataList.add(DemandTitleAndMoreBean("销售认购单", typeItem = 1))
            if(AuthenticationHelper.checkMenuAuth("A000164")){
                if(data.sale_order.size > 0){
                    dataList.addAll(data.sale_order.take(2))
                    if(data.sale_order.size > 2)dataList.add(DemandTitleAndMoreBean(more = "sale", typeItem = 2))
                }else{
                    dataList.add(DemandTitleAndMoreBean(typeItem = 3))
                }
            }else{
                dataList.add(DemandTitleAndMoreBean(typeItem = 4))
            }
        }
        if(data.leaseOrSaleFlag == 1 || data.leaseOrSaleFlag == 3){
            dataList.add(DemandTitleAndMoreBean("租赁合同", typeItem = 1))
            if(AuthenticationHelper.checkMenuAuth("A000080")){
                if(data.rent_contract.size > 0){
                    dataList.addAll(data.rent_contract.take(2))
                    if(data.rent_contract.size > 2)dataList.add(DemandTitleAndMoreBean(more = "contractLease", typeItem = 2))
                }else{
                    dataList.add(DemandTitleAndMoreBean(typeItem = 3))
                }
            }else{
                dataList.add(DemandTitleAndMoreBean(typeItem = 4))
            }
        }
        if(data.leaseOrSaleFlag == 2 || data.leaseOrSaleFlag == 3){
            dataList.add(DemandTitleAndMoreBean("销售合同", typeItem = 1))
            if(AuthenticationHelper.checkMenuAuth("A000187")){
                if(data.sale_contract.size > 0){
                    dataList.addAll(data.sale_contract.take(2))
                    if(data.sale_contract.size > 2)dataList.add(DemandTitleAndMoreBean(more = "contractSale", typeItem = 2))
                }else{
                    dataList.add(DemandTitleAndMoreBean(typeItem = 3))
                }
            }else{
                dataList.add(DemandTitleAndMoreBean(typeItem = 4))
            }
        }
        // The list ends up empty only when the flag is outside 1 to 3, because every section that
        // is shown adds at least a title row.
        if(dataList.size == 0)showEmpty()else showContent()
        merchantClientContractV4Adapter.notifyDataSetChanged()
    }

    /**
     * Retrying reloads through the same presenter call as the first load.
     */
    override fun onRetry() {
        super.onRetry()
        initData()

    }

    /**
     * Because onResume follows onViewCreated, the first display sends the request twice, once from
     * each. Later resumes, such as coming back from a detail screen, fetch fresh data.
     */
    override fun onResume() {
        super.onResume()
        onRetry()
    }
}
