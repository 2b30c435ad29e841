/*
 * Shows a list of nationality constants with a side index bar and a floating section-header
 * decoration, and returns the tapped entry to the caller. The base list activity calls the
 * overridden hooks to get the refresh layout, recycler view, adapter and request parameters. Each
 * successful refresh passes the loaded list to refreshSuccess. That method attaches the
 * decorations once, feeds the same data to the index bar and the header decoration, and then hands
 * the list to the base class. A child click puts the chosen bean into the result intent and closes
 * the screen.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.AnkoInternals
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.param.NationalityListParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.NationalityListPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.NationalityListAdapter
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.provider.ui.suspension.DividerItemDecoration
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration
import kotlinx.android.synthetic.main.activity_nationality_list.*

@Deprecated(message = "废弃不使用了 v1.2.1")
class NationalityListActivity : AppMvpLoadListDataBaseActivity<NationalityListPresenter, MerchantGeneralConstantBean>() {
    
    // The decoration is created once from mDatas, and the same instance is added to the list and
    // updated in init, so both always refer to one object.
    private val mDecoration by lazy {
        SuspensionDecoration(this@NationalityListActivity, mDatas)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_nationality_list))
    }
    
    override fun newP() = NationalityListPresenter(this)
    
    override fun getSwipeRefreshLayout(): View = rl_nationality_list
    
    override fun getAdapter(): BaseQuickAdapter<MerchantGeneralConstantBean, out BaseViewHolder> =
            NationalityListAdapter(mDatas)
    
    override fun getRecyclerView(): RecyclerView = rv_nationality_list
    
    // A new parameter object is returned on each call.
    override fun getParam(): BaseParamsInfo = NationalityListParam()
    
    override fun refreshSuccess(datas: List<MerchantGeneralConstantBean>) {
        // Decorations are added only while the list has none, so later refreshes, even of an
        // empty list, do not stack them again.
        if (rv_nationality_list.itemDecorationCount == 0) {
            rv_nationality_list.addItemDecoration(mDecoration)
            rv_nationality_list.addItemDecoration(DividerItemDecoration(this, 1))
        }
        init(datas)
        super.refreshSuccess(datas)
    }
    
    // The index bar and the header decoration both get the same list on every refresh, which keeps
    // the index letters and the section headers in step.
    fun init(datas: List<MerchantGeneralConstantBean>) {
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
            .setNeedRealIndex(true)//设置需要真实的索引
            .setmLayoutManager(rv_nationality_list.layoutManager as LinearLayoutManager)//设置RecyclerView的LayoutManager
        mIndexBar.setmSourceDatas(datas)//设置数据
            .invalidate()
        mDecoration.setmDatas(datas)
    }
    
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: MerchantGeneralConstantBean) {
        // The result is always RESULT_OK with the whole bean stored under "intent_data_key".
        setResult(Activity.RESULT_OK, Intent().apply {
            AnkoInternals.fillIntentArguments(this, arrayOf("intent_data_key" to data))
        })
        finish()
    }
    
}
