package com.galmera.cloud.merchants.process.module.upcoming.house.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.base.view.TDBaseFragment
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.HouseAddDeleteBean
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

class HouseBaseInfoFragment : TDBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_house_base_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        val bean = arguments?.getSerializable("intent_data_key") as? HouseAddDeleteBean

        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mHouseProjectNamePV)?.let {
            it.setRightContentText("")
        }

        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mChangeNamePV)?.let {
            it.setRightContentText(bean?.resourceChange?.changeName)
        }

        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mChangeTypePV)?.let {
            it.setRightContentText(if (bean?.resourceChange?.changeType != 1) "拆分" else "合并")
        }

        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mIsActualPV)?.let {
            it.setRightContentText(if (bean?.resourceChange?.isActual != 1) "否" else "是")
        }

        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mHouseBuildingNamePV)?.let {
            it.setRightContentText(bean?.rooms?.get(0)?.buildingName)
        }

        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mHouseFloorCodePV)?.let {
            it.setRightContentText(bean?.rooms?.get(0)?.floorCode)
        }
    }

    companion object {

        fun newInstance(requestOrderData: HouseAddDeleteBean?): HouseBaseInfoFragment {
            val fragment = HouseBaseInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", requestOrderData)
            fragment.arguments = bundle
            return fragment
        }
    }
}
