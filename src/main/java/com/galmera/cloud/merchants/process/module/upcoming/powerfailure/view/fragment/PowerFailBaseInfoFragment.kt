/*
 * Shows the basic details of a notice record that is passed in as a fragment argument. newInstance
 * stores the record in a Bundle under a fixed key. Once the view exists, initData reads the record
 * back and fills each details row and the reason text.
 */
package com.galmera.cloud.merchants.process.module.upcoming.powerfailure.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.td.framework.base.view.TDBaseFragment
import com.galmera.cloud.merchants.entity.vo.NoticeRecordVO
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

class PowerFailBaseInfoFragment :
    TDBaseFragment() {
    companion object {

        fun newInstance(noticeRecord: NoticeRecordVO?):
                PowerFailBaseInfoFragment {
            val args = Bundle()
            // This key must match the one read in initData; a null record is stored as null.
            args.putSerializable("intent_data_key", noticeRecord)
            val f =
                PowerFailBaseInfoFragment()
            f.arguments = args
            return f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_power_fail_base_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view is created because initData calls requireView, which throws if no
        // view exists yet.
        initData()
    }

    private fun initData() {
        // The safe cast gives null when the argument is missing or is another type, so every row
        // then gets null text.
        val noticeRecord = arguments?.getSerializable("intent_data_key") as? NoticeRecordVO

        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mProjectNamePV)?.setRightContentText(noticeRecord?.contract?.projectName)
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mCustomNamePV)?.setRightContentText(noticeRecord?.contract?.customerName)
        // The let keeps a missing amount as null instead of the text "null".
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mRentMoneyPV)?.setRightContentText(noticeRecord?.allMoney?.let { it.toString() })
        // This row shows how many bills are in the list: three bills show "3".
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mRentDatePV)?.setRightContentText(noticeRecord?.pressRentBillList?.let { it.size.toString() })
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mBelongHousePV)?.setRightContentText(noticeRecord?.contract?.buildingName)
        // The unit is appended only when an area exists: 120.5 shows as "120.5m²".
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mAreaPV)?.setRightContentText(noticeRecord?.contract?.leaseArea?.let { it.toString() + "m²" })
        requireView().findViewById<TextView>(R.id.mApplyReasonTV)?.text = noticeRecord?.applyReason
    }
}
