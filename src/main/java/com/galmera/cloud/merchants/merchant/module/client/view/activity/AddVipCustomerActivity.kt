/*
 * Searches merchant clients by name and lets the user add any result as a VIP customer through
 * AddVipCustomerPresenter. The base list activity drives loading through getParam, getAdapter,
 * getRecyclerView and getSwipeRefreshLayout. This screen starts empty and requests data only when
 * a non-empty keyword is submitted with the keyboard search action; the keyword is written into
 * the shared mParam before refreshData. A successful add removes the row locally and posts
 * VipCustomerEvent so that other subscribers can react. The keyboard opens in onStart and closes
 * in onStop, on cancel and on search.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.contentText
import com.td.framework.expand.openKeyboard
import com.td.framework.expand.getColorCompat
import com.td.framework.global.helper.ThemHelper
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.event.VipCustomerEvent
import com.galmera.cloud.merchants.entity.param.MerchantClientListParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.AddVipCustomerPresenter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.AddVipCustomerAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import kotlinx.android.synthetic.main.activity_add_vip_customer.*
import org.greenrobot.eventbus.EventBus

class AddVipCustomerActivity :
    AppMvpLoadListDataBaseActivity<AddVipCustomerPresenter, MerchantClientListBean>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_add_vip_customer))
        isCreate = false
        initAdapter()
        initToolbar(ThemHelper.getPrimaryColor(), null)
        // Shows the empty state so nothing is listed before the first search.
        showEmpty()
        mTextCancelBack.setOnDelayClickListener {
            mEditTextSearch?.closeKeyboard()
            finish()
        }

        mEditTextSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mEditTextSearch.closeKeyboard()
                    //搜索
                    val keyword = mEditTextSearch.contentText()
                    // TextUtils.isEmpty only rejects zero length, so a keyword of spaces still
                    // triggers a search.
                    if (!TextUtils.isEmpty(keyword)) {
                        showLoading()
                        (mParam as MerchantClientListParam).name = keyword

                        // mParam comes from getParam, which builds a MerchantClientListParam, so
                        // this cast matches.
                        p?.refreshData(mParam as MerchantClientListParam)
                    }
                }

                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false
            }
        })
    }

    override fun onStart() {
        super.onStart()
        mEditTextSearch?.openKeyboard()
    }

    override fun onStop() {
        mEditTextSearch?.closeKeyboard()
        super.onStop()

    }

    override fun newP(): AddVipCustomerPresenter {
        return AddVipCustomerPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View {
        return rl_add_vip_customer
    }

    override fun getAdapter(): BaseQuickAdapter<MerchantClientListBean, *> {
        // The adapter is built on mDatas itself, so removing from mDatas and then notifying keeps
        // the adapter in step.
        return AddVipCustomerAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView {
        return rv_add_vip_customer
    }

    override fun getParam(): BaseParamsInfo {
        return MerchantClientListParam()
    }

    /**
     * Failures of the add request, which is a POST, only show a toast. Other request types, such
     * as list loads, get the base class handling.
     */
    override fun handlerFail(error: NetError) {
        when (error.requestType) {
            RequestType.POST ->
                showToast(error.message)
            else -> super.handlerFail(error)
        }
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return getColorCompat(com.galmera.cloud.merchants.provider.R.color.white)
    }

    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: MerchantClientListBean
    ) {
        when (view.id) {
            R.id.mTextAdd -> {
                p?.addVipCustomer(
                    data.id.toLong(), {
                        showToast("添加成功")
                        // The row is looked up again when the add succeeds instead of using
                        // position, which may have shifted after earlier removals.
                        val index = mDatas.indexOf(data)
                        // If the row is already gone, nothing is removed, but the event below is
                        // still posted.
                        if (index >= 0) {
                            mDatas.remove(data)
                            mAdapter?.notifyItemRemoved(index)
                        }
                        EventBus.getDefault().post(VipCustomerEvent())

                        // Once the last result has been added, the user is prompted to search for
                        // another client.
                        if (mDatas.isEmpty()) {
                            showToast("请搜索别的客户")
                        }
                    },
                    {
                        // The failure callback receives a message string, which is shown as is.
                        showToast(it)
                    })
            }
            else -> {
            }
        }
    }
}
