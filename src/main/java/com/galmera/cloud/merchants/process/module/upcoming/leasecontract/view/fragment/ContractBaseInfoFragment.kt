/*
 * Shows a lease order's basic contract details as a read-only list of label rows. newInstance puts
 * a LeaseOrderInfoBean into the fragment arguments and onCreateView inflates the layout.
 * onViewCreated then calls initData, which reads the bean back under the same key and writes each
 * field into its row. A missing or wrong-typed argument leaves every row given null.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.process.LeaseOrderInfoBean
import com.galmera.cloud.merchants.process.R
import kotlinx.android.synthetic.main.fragment_contract_base_info.*

/**
 * description： 合同基本信息
 */
@Suppress("NAME_SHADOWING")
class ContractBaseInfoFragment : TDBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contract_base_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)

        initData()
    }

    private fun initData() {
        // The as? cast yields null when the argument is absent or is not a LeaseOrderInfoBean, so
        // every later read goes through safe calls.
        val temp = arguments?.getSerializable("intent_data_key") as? LeaseOrderInfoBean

        mCustomNameTV?.setRightContentText(temp?.customerName)
        mContractNameTV?.setRightContentText(temp?.contractName)
        mContractTypeTV?.setRightContentText(temp?.contractTypeName)
        mOrderSumTV?.setRightContentText(temp?.pieceNum)
        mProjectNameTV?.setRightContentText(temp?.projectName)
        mBelongHouseTV?.setRightContentText(temp?.buildingName)
        mBelongRoomTV?.setRightContentText(temp?.roomCode)
        // The unit suffix is appended only to a non-null area, e.g. 85.5 becomes "85.5" followed
        // by the suffix; a null area passes null to the row.
        mAreaTV?.setRightContentText(temp?.leaseArea?.let { it.toString() + "m\u00b2" })
        // Start and end dates are formatted with the same pattern and joined by " ~ " into a
        // single range string.
        mRentDateTV?.setRightContentText(
            StringBuilder().append(DateUtils.getTimeString(temp?.leaseStartDate, DateUtils.FORMAT_1))
                .append(" ~ ")
                .append(DateUtils.getTimeString(temp?.leaseEndDate, DateUtils.FORMAT_1))
                .toString()
        )
        mLeaseTermTV?.visibilityOrGone(temp?.leasePeriodShow != null)
        mLeaseTermTV?.setRightContentText(temp?.leasePeriodShow + "\u5929")
        mPersonTV?.setRightContentText(temp?.processorName)
    }

    companion object {
        fun newInstance(requestOrderData: LeaseOrderInfoBean?): ContractBaseInfoFragment {
            val args = Bundle().apply { putSerializable("intent_data_key", requestOrderData) }
            return ContractBaseInfoFragment().apply { arguments = args }
        }
    }
}
