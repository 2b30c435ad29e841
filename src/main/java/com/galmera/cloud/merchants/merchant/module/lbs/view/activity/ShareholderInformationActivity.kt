/*
 * Lists the shareholders of one enterprise. The data is taken from the MainEmployesDto passed
 * under "intent_data_key", not from the request result. Both the header count and the list come
 * from dto.partners. refreshSuccess discards whatever the presenter delivered and passes
 * dto.partners on instead, or an empty list when it is null. The request param is an empty
 * StringParam, and clicks on item child views do nothing.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryShareholderInfo
import com.galmera.cloud.merchants.entity.dto.MainEmployesDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.ShareholderInformationPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.ShareholderInformationAdapter

/**
 * Describe: 股东信息
 */
class ShareholderInformationActivity :
    MvpLoadListDataBaseActivity<ShareholderInformationPresenter, EnterpriseQueryShareholderInfo>() {

    /**
     * Read lazily on first use, and the non-null cast throws if the extra is missing or is not a
     * MainEmployesDto.
     */
    private val dto: MainEmployesDto by lazy { intent?.getSerializableExtra("intent_data_key") as MainEmployesDto }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_shareholder_information))
        // The count comes from the passed DTO, not from a request. A null partners list shows
        // "股东信息(0)".
        findViewById<TextView>(R.id.mShareHolderNumTv).text = "股东信息(${dto.partners?.size ?: 0})"
    }

    override fun newP(): ShareholderInformationPresenter =
        ShareholderInformationPresenter(this)

    override fun getSwipeRefreshLayout(): View =
        findViewById<RefreshLayout>(R.id.mShareholderInformationMainRl)

    override fun getAdapter(): BaseQuickAdapter<EnterpriseQueryShareholderInfo, *> =
        ShareholderInformationAdapter(mDatas)

    override fun getRecyclerView(): RecyclerView =
        findViewById(R.id.mShareholderInformationMainRv)

    /**
     * No value is set on this param, since the displayed data does not depend on the request.
     */
    override fun getParam(): BaseParamsInfo =
        StringParam()

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseQueryShareholderInfo) {
    }

    override fun refreshSuccess(datas: MutableList<EnterpriseQueryShareholderInfo>) {
        // The datas argument is ignored. With 3 partners in the DTO, the list shows those 3
        // whatever the presenter returned.
        super.refreshSuccess(dto.partners ?: ArrayList<EnterpriseQueryShareholderInfo>())
    }
}
