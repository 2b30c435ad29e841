/*
 * Shows the basic information of a lease contract as a vertical list of label/value pairs.
 * CommonContentView calls the overrides to get the content layout and the fragment id, and hands
 * bindData the view plus the detail bean. bindData builds the pairs in display order and puts them
 * into a RecyclerView through TopBottomTextAdapter. Each call replaces the layout manager and
 * adapter.
 */
package com.galmera.cloud.merchants.merchant.module.contract.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.bean.CommonType
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.view.CommonContentView
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.TopBottomTextAdapter
import com.galmera.cloud.merchants.merchant.module.contract.bean.ContractLeaseBasicInfo
import com.galmera.cloud.merchants.provider.extend.defaultText

class ContractLeaseBasicInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonContentView(context, attrs, defStyleAttr) {
    /**
     * The same content layout is used by ContractSaleBasicInfoView; only the fragment id and the
     * bound fields differ.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.layout_content_solution_basic_info
    }

    override fun getFragmentId(): Int {
        return R.id.fragment_contract_basic_info_id
    }

    /**
     * The data must be a ContractLeaseBasicInfo, or the cast throws ClassCastException. The order
     * of the add calls below is the order of the rows on screen.
     */
    override fun bindData(view: View, data: IDetailInfoResultBean) {
        val mData = data as ContractLeaseBasicInfo
        val mDataList = mutableListOf<KeyValueBean>()
        // The two party names go through defaultText(), while the other optional fields fall back
        // to "--" inline.
        mDataList.add(KeyValueBean("甲方名称", mData.collectMainName.defaultText()))
        mDataList.add(KeyValueBean("乙方名称", mData.customerName.defaultText()))
        mDataList.add(KeyValueBean("合同编号", mData.contractNo ?: "--"))
        mDataList.add(KeyValueBean("合同类型", CommonType.getContractType(mData.contractType)))
        // No placeholder is applied here, so each date is concatenated as it stands around the "至"
        // separator.
        mDataList.add(KeyValueBean("合同起止时间", mData.leaseStartDate + "至" + mData.leaseEndDate))
        mDataList.add(KeyValueBean("合同份数(份)", mData.pieceNum.toString()))
        mDataList.add(KeyValueBean("合同签订日期", mData.signDate ?: "--"))
        mDataList.add(KeyValueBean("钥匙交接日期", mData.keyTransferDate ?: "--"))
        mDataList.add(KeyValueBean("合同签署部门", mData.signDepartment ?: "--"))
        mDataList.add(KeyValueBean("合同签署人", mData.signCharger ?: "--"))
        // Only the exact string "industry" shows "产业". Any other value, including null, shows
        // "商业".
        mDataList.add(KeyValueBean("合同性质", if (mData.contractBusinessType == "industry"){
            "产业"
        } else {
            "商业"
        }))
        (view as RecyclerView).apply {
            // Setting a new manager and adapter on each bind drops any earlier list state.
            layoutManager = LinearLayoutManager(context)
            adapter = TopBottomTextAdapter(mDataList)
        }
    }
}
