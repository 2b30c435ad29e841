/*
 * Read-only tab showing an industrial-standard price's room and pricing fields. newInstance stores
 * the raw data in the arguments, onCreateView inflates the layout, and onViewCreated fills each
 * item view from those arguments.
 */
package com.galmera.cloud.merchants.process.module.upcoming.industrialstandard.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.IndusStandardRawData
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

class IndustrialStandardBaseInfoFragment : TDBaseFragment() {

    companion object {

        fun newInstance(resultData: IndusStandardRawData?): IndustrialStandardBaseInfoFragment {
            val mIndustrialStandardBaseInfoFragment = IndustrialStandardBaseInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", resultData)
            mIndustrialStandardBaseInfoFragment.arguments = bundle
            return mIndustrialStandardBaseInfoFragment
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_industrial_standard_base_info, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        // A safe cast, so missing or mismatched arguments give null, and every field below is then
        // filled from null values.
        val data = arguments?.getSerializable("intent_data_key") as? IndusStandardRawData

        // Joins only the non-empty parts, each with its unit suffix. For example, subProjectName
        // 2, buildingName A, floorNum 3 and roomCode 301 give 2期A栋3层301室, and with no building
        // name the result is 2期3层301室. If all parts are empty, the result is an empty string.
        var roomPrice = ""
        if (!TextUtils.isEmpty(data?.subProjectName)) {
            roomPrice += "${data?.subProjectName}期"
        }
        if (!TextUtils.isEmpty(data?.buildingName)) {
            roomPrice += "${data?.buildingName}栋"
        }
        if (!TextUtils.isEmpty(data?.floorNum)) {
            roomPrice += "${data?.floorNum}层"
        }
        if (!TextUtils.isEmpty(data?.roomCode)) {
            roomPrice += "${data?.roomCode}室"
        }

        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRoomInfoPV)?.setRightContentText(roomPrice)

        // Mode 1 is per-day billing and mode 2 is per-month billing. Any other value, or null,
        // shows an empty string.
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mPayStylePV)?.setRightContentText(when (data?.valuationMode) {
            1 -> "按天计费"
            2 -> "按月计费"
            else -> ""
        })


        // A null amount skips toRMB and passes null straight to the item view.
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRentStandardPricePV)?.setRightContentText(data?.rentPricePerMonth?.toRMB())
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRentLowPV)?.setRightContentText(data?.lowestRentPricePerMonth?.toRMB())
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mPropertyPricePV)?.setRightContentText(data?.propertyPricePerMonth?.toRMB())
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mPropertyLowPV)?.setRightContentText(data?.lowestPropertyPrice?.toRMB())

    }
}
