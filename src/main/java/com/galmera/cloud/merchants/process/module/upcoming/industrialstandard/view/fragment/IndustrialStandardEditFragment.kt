/*
 * Shows a read-only summary of one room's standard prices, built from an IndusStandardPriceBean
 * and an Int type passed in the fragment arguments. newInstance stores both values under two keys,
 * and initData reads them back once the view exists. initData joins the non-empty location fields
 * into one room label and maps the valuation mode to a billing label. It then fills four price
 * rows from either the raw or the modified data, depending on type. Every row is looked up by id
 * and skipped when it is not in the layout.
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
import com.galmera.cloud.merchants.process.entity.bean.IndusStandardPriceBean
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

/**
 * @description 产业标准价格
 **/
class IndustrialStandardEditFragment : TDBaseFragment() {

    companion object {

        /**
         * The bean may be null; it is stored as is, and initData then shows empty text and zero
         * prices. The keys must match the ones initData reads.
         */
        fun newInstance(resultData: IndusStandardPriceBean?, type: Int): IndustrialStandardEditFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", resultData)
            args.putSerializable("intent_data_key2", type)
            val fragment = IndustrialStandardEditFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_industrial_standard_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flag is set before super.onViewCreated, so the base class's onViewCreated already
        // sees it.
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)
        // initData runs after super, when requireView() can return the inflated layout.
        initData()
    }

    private fun initData() {
        val bean = arguments?.getSerializable("intent_data_key") as? IndusStandardPriceBean
        val type = arguments?.getSerializable("intent_data_key2")
        // Each non-empty part gets its own suffix, and empty parts are left out. For example,
        // subProjectName "2", buildingName "A", an empty floorNum and roomCode "301" give
        // "2期A栋301室".
        var roomInfo = ""
        if (!TextUtils.isEmpty(bean?.rawData?.subProjectName)) {
            roomInfo += "${bean?.rawData?.subProjectName}期"
        }
        if (!TextUtils.isEmpty(bean?.rawData?.buildingName)) {
            roomInfo += "${bean?.rawData?.buildingName}栋"
        }
        if (!TextUtils.isEmpty(bean?.rawData?.floorNum)) {
            roomInfo += "${bean?.rawData?.floorNum}层"
        }
        if (!TextUtils.isEmpty(bean?.rawData?.roomCode)) {
            roomInfo += "${bean?.rawData?.roomCode}室"
        }
        // findViewById returns null when the id is not in this layout, and ?.let then skips the
        // row instead of throwing.
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mRoomInfoPV)?.let {
            it.setRightContentText(roomInfo)
        }
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mPayStylePV)?.let {
            var text = ""
            // Mode 1 is billing by day and 2 is billing by month. Any other value, including a
            // null bean or null rawData, leaves the text empty.
            when (bean?.rawData?.valuationMode) {
                1 -> {
                    text = "按天计费"
                }
                2 -> {
                    text = "按月计费"
                }
            }
            it.setRightContentText(text)
        }
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mRoomTypePV)?.let {
            it.setRightContentText(bean?.rawData?.buildingName)
        }
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mRoomNaturePV)?.let {
            it.setRightContentText(bean?.rawData?.buildingName)
        }
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mRoomAreaPV)?.let {
            it.setRightContentText(bean?.rawData?.buildingName)
        }
        // type 1 shows the original prices, anything else the modified ones
        val value by lazy {
            // type is the boxed Int from the arguments, so it equals 1 only when 1 was passed.
            // When the arguments are missing, type is null and the modified branch is used.
            if (type == 1) {
                // Every price that is missing falls back to 0.0, so the rows below never receive
                // null.
                Triple(
                    bean?.rawData?.rentPricePerMonth ?: 0.0,
                    bean?.rawData?.lowestRentPricePerMonth ?: 0.0,
                    Pair(
                        bean?.rawData?.propertyPricePerMonth ?: 0.0,
                        bean?.rawData?.lowestPropertyPrice ?: 0.0
                    )
                )
            } else {
                Triple(
                    bean?.modifyData?.rentPricePerMonth ?: 0.0,
                    bean?.modifyData?.lowestRentPricePerMonth ?: 0.0,
                    Pair(
                        bean?.modifyData?.propertyPricePerMonth ?: 0.0,
                        bean?.modifyData?.lowestPropertyPrice ?: 0.0
                    )
                )
            }
        }
        // Reading value here is the first access, so the lazy block runs at this point, and only
        // once.
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mRentStandardPricePV)?.let {
            it.setRightContentText(value.first.toRMB())
        }
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mRentLowPV)?.let {
            it.setRightContentText(value.second.toRMB())
        }
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mPropertyPricePV)?.let {
            // third is a Pair: first is the monthly property price, second is the lowest property
            // price.
            it.setRightContentText(value.third.first.toRMB())
        }
        requireView().findViewById<ProcessUpcomingDetailsItemView>(R.id.mPropertyLowPV)?.let {
            it.setRightContentText(value.third.second.toRMB())
        }
    }

}
