/*
 * Shows the property handover figures from a LeaseHoldBusinessData as read-only rows. newInstance
 * stores the data under "intent_data_key", and initData reads it back once the view exists,
 * writing each fee, flag and remark into its row view. Without data, every fee row shows "0.00",
 * every flag row the "no" label and the remark row stays empty.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasehold.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.galmera.cloud.merchants.entity.vo.LeaseHoldBusinessData
import com.galmera.cloud.merchants.process.R
import kotlinx.android.synthetic.main.fragment_property_confirm.*

class PropertyConfirmFragment : TDBaseFragment() {

    companion object {

        /**
         * resultData may be null; initData then shows the default values.
         */
        fun newInstance(resultData: LeaseHoldBusinessData?): PropertyConfirmFragment {
            val args = Bundle().apply {
                putSerializable("intent_data_key", resultData)
            }
            val fragment = PropertyConfirmFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_property_confirm,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        // The block runs even when the argument is absent, and the safe cast turns a missing or
        // differently typed value into null instead of throwing.
        arguments?.getSerializable("intent_data_key").let {
            val data = it as? LeaseHoldBusinessData

            (data?.receivableWaterRateFee?.toRMB() ?: "0.00").also {settleWater ->
                mSettleWaterPV?.setRightContentText(settleWater)
            }

            (data?.receivablePowerRateFee?.toRMB() ?: "0.00").also {settlePower ->
                mSettlePowerPV?.setRightContentText(settlePower)
            }

            // A flag shows the "yes" label only when it equals 1; 0, any other value or null show
            // the "no" label.
            mIsFinishReadPV?.setRightContentText(if(data?.cancellingHandFinishFlag == 1) "是" else "否")

            (data?.renewWaterRateFee?.toRMB() ?: "0.00").also {renewWater ->
                mReceiveWaterPV?.setRightContentText(renewWater)
            }

            (data?.renewPowerRateFee?.toRMB() ?: "0.00").also {renewPower ->
                mReceivePowerPV?.setRightContentText(renewPower)
            }

            mUpdateFinishPV?.setRightContentText(if(data?.watermeterRenewFlag == 1) "是" else "否")

            mIsRecordPV?.setRightContentText(if(data?.decorationRenewFlag == 1) "是" else "否")

            // A null remark is shown as an empty string.
            data?.otherRemark.orEmpty().also { other ->
                mOtherPV?.setRightContentText(other)
            }

            mRecoverPV?.setRightContentText(if(data?.decorationRenewFlag == 1) "是" else "否")

        }
    }
}
