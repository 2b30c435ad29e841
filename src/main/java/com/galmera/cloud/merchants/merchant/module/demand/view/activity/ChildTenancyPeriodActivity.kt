/*
 * Lists the lease periods passed in by BillingModeActivity: the period list and the charge type
 * are read lazily from the intent extras and handed to ChildTenancyAdapter in onCreate.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.PeriodListBean
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.ChildTenancyAdapter
import kotlinx.android.synthetic.main.activity_child_tenancy_period.*

/**
 * desription : 租期列表
 */
class ChildTenancyPeriodActivity: TDBaseActivity() {

    private val royaltyList: List<PeriodListBean> by lazy {
        // If the extra is absent, casting null to the non-null list throws when onCreate first
        // reads it.
        intent?.getSerializableExtra("intent_data_key") as List<PeriodListBean>
    }

    private val costChargeType: String? by lazy {
        intent?.getStringExtra("intent_data_key2")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_child_tenancy_period)
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        // costChargeType may be null and is passed to the adapter unchanged.
        mRecyclerView.adapter = ChildTenancyAdapter(costChargeType,royaltyList.toMutableList())
    }
}
