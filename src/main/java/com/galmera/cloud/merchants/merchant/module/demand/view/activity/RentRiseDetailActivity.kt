/*
 * Lists the rent rise periods of a resource passed in through the intent. Creation builds the
 * views and then calls onRetry, so the first load and every retry go through the same
 * loading-then-request path. getSuccess refills the shared list and sets the resource name.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.RentRiseBean
import com.galmera.cloud.merchants.merchant.entity.dto.RentRiseDto
import com.galmera.cloud.merchants.merchant.module.common.bean.ResourceInfoBean
import com.galmera.cloud.merchants.merchant.module.demand.presenter.RentRiseDetailPresenter
import com.galmera.cloud.merchants.merchant.module.demand.view.adapter.RentRiseDetailAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

class RentRiseDetailActivity : AppMvpBaseActivity<RentRiseDetailPresenter>(), GetContract.View<RentRiseDto> {

    /**
     * The intent must carry a ResourceInfoBean under this key; a missing or different value makes
     * the cast throw on first use, which is the first request.
     */
    private val mParam: ResourceInfoBean by lazy { intent.getSerializableExtra("intent_data_key") as ResourceInfoBean }
    /**
     * This list backs the adapter created in initView, and it is refilled in place so the adapter
     * keeps seeing it.
     */
    private val mDatas = mutableListOf<RentRiseBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_rent_rise_detail))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        initView()
        onRetry()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.mBackIv).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rvRentRiseList).adapter = RentRiseDetailAdapter(mDatas)
    }

    override fun getSuccess(data: RentRiseDto) {
        showContent()
        // Null periodInfos keeps the previous rows, while the address is still updated.
        data.periodInfos?.let {
            mDatas.clear()
            mDatas.addAll(it)
            findViewById<RecyclerView>(R.id.rvRentRiseList).adapter?.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.addressTv).text = data.resourceName
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    override fun newP() = RentRiseDetailPresenter(this)
}
