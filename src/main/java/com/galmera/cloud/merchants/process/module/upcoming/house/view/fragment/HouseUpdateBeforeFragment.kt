package com.galmera.cloud.merchants.process.module.upcoming.house.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.HouseAddDeleteBean
import com.galmera.cloud.merchants.process.module.upcoming.house.adapter.HouseUpdateDetailsAdapter

class HouseUpdateBeforeFragment : TDBaseFragment() {

    private val houseBean: HouseAddDeleteBean? by lazy {
        arguments?.getSerializable("intent_data_key") as? HouseAddDeleteBean
    }

    private val mChangeAdapter by lazy { HouseUpdateDetailsAdapter(houseBean?.changeRooms) }
    private val mAdapter by lazy { HouseUpdateDetailsAdapter(houseBean?.rooms) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_house_update_before, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.mHouseUpdateBeforeRv)?.let { rv ->
            BasicAdapterHelper.initAdapterVertical(mActivity, mAdapter, rv)
            rv.adapter = mAdapter
            rv.layoutManager = FullyLinearLayoutManager(mActivity)
        }
        view!!.findViewById<RecyclerView>(R.id.mHouseUpdateLateRv)?.let { rv ->
            BasicAdapterHelper.initAdapterVertical(mActivity, mChangeAdapter, rv)
            rv.adapter = mChangeAdapter
            rv.layoutManager = FullyLinearLayoutManager(mActivity)
        }
    }

    companion object {

        fun newInstance(bean: HouseAddDeleteBean?): HouseUpdateBeforeFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", bean)
            val fragment = HouseUpdateBeforeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
