/*
 * Abstract base for enterprise information list screens. It reads a company name and an info type
 * from two intent extras and sends them as the request parameter for every load. It inflates a
 * shared list layout and sets its title bar from the subclass's setTitle. Subclasses supply the
 * title, adapter and presenter.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseBaseParam
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity

import kotlinx.android.synthetic.main.customer_activity_enterprise_info_change_log.*

abstract class EnterpriseBaseListActivity<P : GeneralLoadDataContract.GeneralLoadDataPresenter<*, *, *>, T>() :
        AppMvpLoadListDataBaseActivity<P, T>() {

    // Lazy delegates read the extras on first use, when the intent is already set, and either is
    // null if the extra is absent.
    val companyName by lazy { intent?.getStringExtra("intent_data_key") }
    val mInfoType by lazy { intent?.getStringExtra("intent_data_key2") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_enterprise_info_change_log))
        // The title can only be set after setContentView, because mTitleBarTv comes from the
        // just-inflated layout.
        mTitleBarTv.text = setTitle()
    }

    abstract fun setTitle(): String

    override fun getSwipeRefreshLayout(): View = mEnterpriseInfoChangeLogRl

    override fun getRecyclerView(): RecyclerView = mEnterpriseInfoChangeLogRv


    // Built anew per request from the cached extras, so every page asks for the same company and
    // type.
    override fun getParam(): BaseParamsInfo {
        return EnterpriseBaseParam().apply {
            name = companyName
            type = mInfoType
        }
    }

}
