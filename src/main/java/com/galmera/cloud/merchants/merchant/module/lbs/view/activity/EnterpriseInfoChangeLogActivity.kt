/*
 * Shows an enterprise's change records in a refreshable list, using one of two data sources. If no
 * enterprise name was passed in, the list and the title count come from the change records in the
 * MainEmployesDto passed with the intent. If a name was passed, refreshSuccess first shows the
 * passed records and then calls onRetry. onRetry asks the presenter for that enterprise's records
 * and replaces both the adapter data and mDatas with the result.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getStringDataExtra
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryChangeRecord
import com.galmera.cloud.merchants.entity.dto.MainEmployesDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterpriseInfoChangeLogPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseInfoChangeLogAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity

/**
 * 描    述：企业信息查询---变更记录
 */
class EnterpriseInfoChangeLogActivity : AppMvpLoadListDataBaseActivity<EnterpriseInfoChangeLogPresenter, EnterpriseQueryChangeRecord>() {

    /**
     * Null when the extra is missing or is not a MainEmployesDto; every use below falls back to an
     * empty list or a zero count.
     */
    private val dto: MainEmployesDto? by lazy {
        intent?.getSerializableExtra("intent_data_key") as? MainEmployesDto
    }

    /**
     * Chooses the data source: an empty or missing name means only the passed records are shown.
     */
    private val enterpriseName:String? by lazy {
        intent?.getStringDataExtra("intent_data_key3")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_enterprise_info_change_log))

        //如果传入的企业名称为空，则使用传入的变更记录
        if (TextUtils.isEmpty(enterpriseName)) {
            // For example, three passed records give the title "变更记录(3)", and a null dto gives
            // "变更记录(0)".
            findViewById<TextView>(R.id.mTitleBarTv).text = "变更记录(${dto?.changerecords?.size ?: 0})"
        }
    }

    override fun newP(): EnterpriseInfoChangeLogPresenter =
            EnterpriseInfoChangeLogPresenter(this)

    override fun getSwipeRefreshLayout(): View = findViewById<RefreshLayout>(R.id.mEnterpriseInfoChangeLogRl)

    override fun getAdapter(): BaseQuickAdapter<EnterpriseQueryChangeRecord, *> =
            EnterpriseInfoChangeLogAdapter(mDatas)

    override fun getRecyclerView(): RecyclerView = findViewById(R.id.mEnterpriseInfoChangeLogRv)

    override fun getParam(): BaseParamsInfo = StringParam()

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseQueryChangeRecord) {

    }

    override fun refreshSuccess(datas: MutableList<EnterpriseQueryChangeRecord>) {
        // The datas argument is ignored and the passed records are used instead. A null dto or a
        // null list becomes an empty ArrayList.
        val notNullDatas = dto?.changerecords ?: ArrayList()
        super.refreshSuccess(notNullDatas)
        //如果传入的企业名称不为空，则去请求接口获取变更记录
        if (!TextUtils.isEmpty(enterpriseName)) {
            // The fetched result then overwrites what was just shown.
            onRetry()
        }
    }

    override fun onRetry() {
        showLoading()
        // Precondition: enterpriseName must be non-null, or the !! throws; the call from
        // refreshSuccess comes only after the non-empty check.
        p?.queryEnterpriseInfoList(enterpriseName!!, {
            if (it.code == CodeMsgModel.SUCCESS_CODE) {
                // mDatas is cleared and refilled right after, so it holds the same records the
                // adapter now shows.
                mAdapter?.setNewData(it.data.changerecords)
                mDatas.clear()
                mDatas.addAll(it.data.changerecords!!.toMutableList())
                findViewById<TextView>(R.id.mTitleBarTv).text = "变更记录(${it.data.changerecords?.size})"
                showContent()
            } else {
                // A non-success code shows the retry view rather than keeping the stale list.
                showRetry()
            }
        }
                , {
            // The error callback logs the message and also falls back to the retry view.
            L.e(it?.message)
            showRetry()
        })
    }
}
