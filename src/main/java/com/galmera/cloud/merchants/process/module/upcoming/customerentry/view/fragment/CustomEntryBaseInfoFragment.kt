/*
 * Shows the basic information of a customer-entry task as a read-only fragment. newInstance stores
 * a CustomEntryBusinessData in the arguments. After the layout is inflated, initData reads it back
 * and fills the customer-name, entry-date and contract-name rows.
 */
package com.galmera.cloud.merchants.process.module.upcoming.customerentry.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.vo.CustomEntryBusinessData
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

/**
 * 入驻流程基本信息界面
 */
class CustomEntryBaseInfoFragment : TDBaseFragment() {

    companion object {
        /**
         * 创建一个新的实例 CustomEntryBaseInfoFragment
         * @param resultData CustomEntryBusinessData?
         * @return CustomEntryBaseInfoFragment
         */
        fun newInstance(resultData: CustomEntryBusinessData?): CustomEntryBaseInfoFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", resultData)
            val fragment = CustomEntryBaseInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customor_entry_base_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        // The safe cast yields null for a missing or wrongly typed argument, and each row is then
        // given a null value instead of crashing.
        val data = arguments?.getSerializable("intent_data_key") as? CustomEntryBusinessData
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mCustomNamePV)?.setRightContentText(data?.customerName)
        // The start date is formatted with DateUtils.FORMAT_1 before it is shown, rather than
        // displayed raw.
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mEntryDatePV)
            ?.setRightContentText(DateUtils.getTimeString(data?.billStartDate, DateUtils.FORMAT_1))
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mContractNamePV)?.setRightContentText(data?.contractName?:null)
    }
}
