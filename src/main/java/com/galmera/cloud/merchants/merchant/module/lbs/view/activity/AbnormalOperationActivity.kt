/*
 * Shows a company's list of business abnormality records on a list screen. When the base list
 * refresh succeeds, the list is first filled from the serialized dto passed in the intent. If an
 * enterprise name was also passed, the presenter then queries the server by that name, and the
 * result replaces both the list and the count in the title. Otherwise the title shows the dto's
 * own count.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getStringDataExtra
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.EnterpriseBusinessProblem
import com.galmera.cloud.merchants.entity.dto.MainEmployesDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.AbnormalOperationPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseAbnormalOperationAdapterV2

/**
 * 企业栏目-经营异常
 */
class AbnormalOperationActivity : EnterpriseBaseListActivity<AbnormalOperationPresenter,
        EnterpriseBusinessProblem>() {

    /**
     * Optional payload: a missing extra, or one of another type, gives null through the safe cast.
     */
    private val dto by lazy {
        intent?.getSerializableExtra("intent_data_key") as? MainEmployesDto
    }
    private val enterpriseName by lazy {
        intent?.getStringDataExtra("intent_data_key3")
    }

    override fun getAdapter(): BaseQuickAdapter<EnterpriseBusinessProblem, *> =
            EnterpriseAbnormalOperationAdapterV2(mDatas)

    override fun setTitle(): String = "经营异常"

    override fun newP(): AbnormalOperationPresenter = AbnormalOperationPresenter(this)

    /**
     * Expects enterpriseName to be set, since refreshSuccess calls this only when the name is
     * non-empty. A response with a non-success code and an error callback both fall back to the
     * retry view.
     */
    override fun onRetry() {
        showLoading()
        p?.queryEnterpriseInfoList(enterpriseName!!, {
            if (it.code == CodeMsgModel.SUCCESS_CODE) {
                mAdapter?.setNewData(it.data.abnormalItems)
                findViewById<TextView>(R.id.mTitleBarTv).text = "经营异常(${it.data.abnormalItems?.size})"
                showContent()
            } else {
                showRetry()
            }
        }, {
            L.e(it?.message)
            showRetry()
        })
    }

    /**
     * The rows passed in are ignored. The list always starts from the dto's items, or from an
     * empty list when the dto is null.
     */
    override fun refreshSuccess(datas: List<EnterpriseBusinessProblem>) {
        super.refreshSuccess(dto?.abnormalItems ?: arrayListOf())
        // 有企业名称时重新从服务端查询经营异常
        if (!TextUtils.isEmpty(enterpriseName)) {
            onRetry()
        } else {
            // Example: a dto holding 3 items gives the title 经营异常(3), and no dto gives 经营异常(0).
            findViewById<TextView>(R.id.mTitleBarTv).text = "经营异常(${dto?.abnormalItems?.size ?: 0})"
        }
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseBusinessProblem) {
    }
}
