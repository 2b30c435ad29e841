/*
 * Shows one detail record: a parameter built from two intent extras sets the toolbar title through
 * the presenter and drives the data request, and a successful result becomes a fragment placed in
 * the frame. A failure shows the retry view, and retrying repeats the same request. onCreate must
 * set the content view before initView looks up the frame.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout

import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.param.ClientCurrencyDetailParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.ClientCurrencyDetailPresenter
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientBaseFromFragment
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

/**
 * 通用类型信息查看详情界面
 */
class ClientCurrencyDetailActivity: AppMvpBaseActivity<ClientCurrencyDetailPresenter>(), GetContract.View<ICustomerFromModel> {

    /**
     * Built lazily on first use. A missing id extra becomes the text "null", and a missing
     * position defaults to 0.
     */
    val mParam: ClientCurrencyDetailParam by lazy {
        val id = intent.getStringExtra("intent_data_key")
        val position = intent.getIntExtra("intent_data_key2", 0)
        ClientCurrencyDetailParam(id.toString(), position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_client_currency_detail))
        showLoading()
        initTitle()
        initView()
        onRetry()
    }

    private fun initView() {
        // Only the product-detail title gives the frame a white background; every other title
        // keeps the layout's own background.
        when(mParam.titleType) {
            TITLE_PRODUCT_DETAIL -> {
                findViewById<FrameLayout>(R.id.mFragmentLayout).setBackgroundColor(Color.WHITE)
            }
        }
    }

    private fun replaceFragment(data: ICustomerFromModel) {
        val fragment = MerchantClientBaseFromFragment.newInstance(data)
        // Uses replace instead of add, so a later successful retry swaps out the earlier fragment
        // rather than stacking a second one.
        supportFragmentManager.beginTransaction().replace(R.id.mFragmentLayout, fragment).commit()
    }

    private fun initTitle() {
        // Throws if there is no presenter or if it returns no title, because the screen cannot go
        // on without one.
        setToolBarTitle(p?.getTitleString(mParam) ?: throw NullPointerException())
    }

    /**
     * onCreate also calls this for the first load, so the first load and each retry send the same
     * request.
     */
    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): ClientCurrencyDetailPresenter {
        return ClientCurrencyDetailPresenter(this)
    }

    override fun getFail(msg: String?) {
        showRetry()
    }

    override fun getSuccess(data: ICustomerFromModel) {
        replaceFragment(data)
        showContent()
    }

    /**
     * These are the values that titleType is compared against.
     */
    companion object {
        /**
         * 标题常量
         */
        const val TITLE_ENTERPRISE_APTITUDE_DETAIL = "企业资质详情"
        const val TITLE_FINANCE_DETAIL = "财务详情"
        const val TITLE_FINANCING_SITUATION_DETAIL = "融资详情"
        const val TITLE_PRODUCT_DETAIL = "产品详情"
        const val TITLE_INVESTMENT_SITUATION_DETAIL = "获得投资详情"
        const val TITLE_TRADEMARK_DETAIL = "商标详情"
        const val TITLE_WEB_SITE_DETAIL = "网站备案详情"
        const val TITLE_WORKS_COPYRIGHT_DETAIL = "作品著作详情"
        const val TITLE_PATENT_DETAIL = "专利详情"
        const val TITLE_VEHICLE_DETAIL = "车辆详情"
        const val TITLE_SOFTWARE_COPYRIGHT_DETAIL = "软件著作详情"
        const val TITLE_FAMILY_DETAIL = "家庭关系详情"
    }
}
