/*
 * Shows the liquidated-damages tab, passing the bean through the arguments the same way as the
 * basic-information tab. fillData shows the deposit amount, the deduction flag, the deduction
 * reason and the receivable penalty. A null deposit prints as empty text. A null penalty prints
 * 0.0, and otherwise the penalty is formatted with toRMB.
 */
package com.galmera.cloud.merchants.process.module.upcoming.agreement.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.TerminationAgreementBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

class LiquidatedDamagesFragment : TDBaseFragment() {

    companion object {
        fun newInstance(data: TerminationAgreementBean?): LiquidatedDamagesFragment {
            val args = Bundle()
            val fragment = LiquidatedDamagesFragment()
            // This key must match the one fillData reads back.
            args.putSerializable("intent_data_key", data)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_liquidated_damages, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)
        /*填充数据*/
        fillData()
    }

    private fun fillData(){
        // If the argument is missing or of another type, the safe cast gives null and nothing is
        // filled.
        val terminationAgreementBean = arguments?.getSerializable("intent_data_key") as? TerminationAgreementBean
        if (terminationAgreementBean != null) {
            val businessData = terminationAgreementBean.businessData
            if(businessData != null){
                // The reason row is hidden first and shown again only in the else branch below, so
                // it appears only when a deduction applies.
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mPenaltyDeductReasonTv)?.visibilityOrGone(false)
                /*租约保证金金额*/
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mPenaltyDeductTv)?.setRightContentText(contentText = "${businessData.earnestFee ?: ""}")
                /*是否抵扣违约金*/
                if(businessData.penaltyDeductFlag == 0){
                    // Only a flag equal to 0 takes this branch; a null flag is not equal to 0, so
                    // it shows "是" along with the reason row.
                    requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mPenaltyDeductFlagTv)?.setRightContentText(contentText = "否")
                }else{
                    requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mPenaltyDeductFlagTv)?.setRightContentText(contentText = "是")
                    // The reason text is set after this whatever the flag is, but it stays hidden
                    // when the flag is 0.
                    requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mPenaltyDeductReasonTv).visibilityOrGone(true)
                }
                /*抵扣原因*/
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mPenaltyDeductReasonTv)?.setRightContentText(contentText = businessData.penaltyDeductReason ?: "")
                /*应收违约金费用*/
                requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mReceivablePenaltyFeeTv)?.setRightContentText(contentText = "${businessData.receivablePenaltyFee?.toRMB() ?: 0.0}")
            }
        }
    }
}
