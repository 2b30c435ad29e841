/*
 * Shows the basic information of a sale contract as a vertical list of label/value pairs, in the
 * same way as ContractLeaseBasicInfoView. It shares that view's content layout but has its own
 * fragment id. bindData turns a ContractSaleBasicInfo into pairs in display order, shows "--" for
 * each missing field, and sets a fresh adapter on the RecyclerView.
 */
package com.galmera.cloud.merchants.merchant.module.contract.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.view.CommonContentView
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.TopBottomTextAdapter
import com.galmera.cloud.merchants.merchant.module.contract.bean.ContractSaleBasicInfo

class ContractSaleBasicInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonContentView(context, attrs, defStyleAttr) {

    override fun getContentLayoutId(): Int {
        return R.layout.layout_content_solution_basic_info
    }

    override fun getFragmentId(): Int {
        return R.id.fragment_contract_sale_basic_info_id
    }

    /**
     * The data must be a ContractSaleBasicInfo, or the cast throws ClassCastException. The order
     * of the add calls is the on-screen order of the rows.
     */
    override fun bindData(view: View, data: IDetailInfoResultBean) {
        val mData = data as ContractSaleBasicInfo
        val mDataList = mutableListOf<KeyValueBean>()
        mDataList.add(KeyValueBean("认购日期", mData.subscribeDate ?: "--"))
        mDataList.add(KeyValueBean("付款方式", mData.payTypeName ?: "--"))
        // A null ratio shows "--". Otherwise the value is converted with toInt() and followed by
        // "%", so a Double of 5.8 would show as "5%".
        mDataList.add(KeyValueBean("滞纳金比例", mData.lateFeeRatio?.let {
            "${it.toInt()}%"
        } ?: "--"))
        mDataList.add(KeyValueBean("合同编号", mData.contractCode ?: "--"))
        // A null count shows "--" rather than the text "null".
        mDataList.add(KeyValueBean("合同份数(份)", mData.contractNum?.toString() ?: "--"))
        mDataList.add(KeyValueBean("合同签订日期", mData.signDate ?: "--"))
        mDataList.add(KeyValueBean("合同签署部门", mData.signDepartment ?: "--"))
        mDataList.add(KeyValueBean("合同签署人", mData.signatoryName ?: "--"))
        (view as RecyclerView).apply {
            // The layout manager and adapter are replaced on every bind, so the list always shows
            // only the latest pairs.
            layoutManager = LinearLayoutManager(context)
            adapter = TopBottomTextAdapter(mDataList)
        }
    }

}
