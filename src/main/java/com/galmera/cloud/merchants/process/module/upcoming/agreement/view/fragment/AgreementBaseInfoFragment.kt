/*
 * Shows the basic-information tab of a termination agreement. newInstance serializes the bean,
 * which may be null, into the arguments. Once the view is inflated, onViewCreated calls fillData,
 * which reads the bean back and writes contract and business fields into the detail rows. If the
 * bean or its businessData is missing, nothing is filled. Missing text becomes an empty string and
 * a missing piece count becomes 0.
 */
package com.galmera.cloud.merchants.process.module.upcoming.agreement.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.TerminationAgreementBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

class AgreementBaseInfoFragment : TDBaseFragment() {

    companion object {
        fun newInstance(data: TerminationAgreementBean?): AgreementBaseInfoFragment {
            val args = Bundle()
            val fragment = AgreementBaseInfoFragment()
            // This key must match the one fillData reads back.
            args.putSerializable("intent_data_key", data)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_agreement_base_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)
        /*填充数据*/
        fillData()
    }

    private fun fillData(){
        // The safe cast gives null when the argument is absent or of another type, and in that
        // case the rows keep their layout defaults.
        val terminationAgreementBean = arguments?.getSerializable("intent_data_key") as? TerminationAgreementBean
        if (terminationAgreementBean != null) {
            val businessData = terminationAgreementBean.businessData
            // Every row below is filled only inside this guard, so a bean without businessData
            // leaves the whole tab at its layout defaults.
            if(businessData != null){
                /*项目名称*/
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mProjectTv)?.setRightContentText(contentText = businessData.contract?.projectName ?: "")
                //合同份数
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mNumberOfContractsTv)?.setRightContentText(contentText = "${businessData.contract?.pieceNum ?: 0}")
                /*客户名称*/
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mClientNameTv)?.setRightContentText(contentText = businessData.contract?.customerName ?: "")
                /*合同类型*/
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mContractTypeTv)?.setRightContentText(contentText = businessData.contract?.contractTypeName ?: "")
                /*合同起止日期*/
                val startDate = DateUtils.getTimeString(terminationAgreementBean.businessData?.contract?.leaseStartDate, DateUtils.FORMAT_1)
                // The start and end dates use the same format FORMAT_1, and the next line joins
                // them with a newline so both show in one row, start above end.
                val endDate = DateUtils.getTimeString(terminationAgreementBean.businessData?.contract?.leaseEndDate, DateUtils.FORMAT_1)
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mContractStartTimeTv)?.setRightContentText(contentText = "$startDate\n$endDate")

                /*退租日期*/
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mLeaseEndDateTv)?.setRightContentText(contentText = DateUtils.getTimeString(businessData.leaseEndDate, DateUtils.FORMAT_1))

                /*新增意向*/
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mNewIntentionTv)?.setRightContentText(contentText = businessData.newIntentionType)

                /*解约原因*/
                requireView().findViewById<TextView>(R.id.mTerminateReasonTv)?.text = businessData.terminateReasonType ?: ""

                /*跟进人*/
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mFollowUpTv)?.setRightContentText(contentText = businessData.contract?.processorName ?: "")
            }
        }
    }
}
