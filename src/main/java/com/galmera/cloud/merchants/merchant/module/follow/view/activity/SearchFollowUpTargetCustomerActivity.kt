/*
 * Lets the user search customers by name and returns the tapped one to the caller. Typing in the
 * name field sets the search text on mParam and calls onRetry, which asks the presenter for data.
 * The presenter replies through getSuccess or getFail, which hide the loading bar and refill the
 * list or report the error. Tapping an item's child view puts that customer in the result Intent
 * and finishes, which also closes the keyboard opened at start.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.base.listener.BaseTextWatcher
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.contentText
import com.td.framework.expand.openKeyboard
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.ClearEditText
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.follow.presenter.SearchFollowUpTargetCustomerPresenter
import com.galmera.cloud.merchants.merchant.module.follow.view.adapter.SearchFollowUpTargetCustomerAdapter
import com.galmera.cloud.merchants.provider.entity.bean.SearchFollowUpTargetCustomerBean

/**
 * 编辑跟进记录-搜索选中对客户
 */
class SearchFollowUpTargetCustomerActivity : MvpBaseActivity<SearchFollowUpTargetCustomerPresenter>(),
    GetContract.View<MutableList<SearchFollowUpTargetCustomerBean>> {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_search_follow_up_target_customer))

        // The keyboard opens and the watcher is attached before the list exists, but both steps
        // run in this same onCreate call.
        initEvent()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // If the list view is not found, neither the adapter nor the click handler is set.
        findViewById<RecyclerView>(R.id.mCustomerNameRv)?.let { rv ->
            mAdapter.run {
                setDelayOnItemChildClickListener { _, _, position ->
                    // 选中的客户作为结果返回
                    val intent = Intent()
                    // Position indexes the adapter's own data, which getSuccess replaces with each
                    // response; the caller must read the same key.
                    AnkoInternals.fillIntentArguments(intent, arrayOf("intent_data_key" to data[position]))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                rv.adapter = this
            }
            rv.layoutManager = LinearLayoutManager(mActivity)
        }
    }

    /**
     * 搜索参数
     */
    private val mParam by lazy { StringParam() }

    /**
     * 数据
     */
    private var mDatas = arrayListOf<SearchFollowUpTargetCustomerBean>()

    /**
     * 适配器
     */
    private val mAdapter by lazy { SearchFollowUpTargetCustomerAdapter(arrayListOf()) }

    /**
     * initEvent opens the keyboard, so it is closed here on every exit through finish, including
     * after a selection.
     */
    override fun finish() {
        findViewById<ClearEditText>(R.id.mCustomerNameEt)?.closeKeyboard()
        super.finish()
    }

    /**
     * 弹出键盘并监听输入进行搜索
     */
    private fun initEvent() {
        findViewById<ClearEditText>(R.id.mCustomerNameEt)?.openKeyboard()
        findViewById<ClearEditText>(R.id.mCustomerNameEt)?.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Reads the field's text rather than the Editable argument; clearing the field
                // empties the list without sending a request.
                if (findViewById<ClearEditText>(R.id.mCustomerNameEt).contentText().isEmpty()) {
                    mDatas.clear()
                    mAdapter.setNewData(arrayListOf())
                } else {
                    // Each non-empty change sends a new request with the full current text, and
                    // the loading bar shows until a reply arrives.
                    findViewById<ProgressBar>(R.id.mCustomerNameSearchLoadingPb).visibilityOrGone(true)
                    mParam.setParam(findViewById<ClearEditText>(R.id.mCustomerNameEt).contentText())
                    onRetry()
                }
            }
        })
    }

    override fun getSuccess(data: MutableList<SearchFollowUpTargetCustomerBean>) {
        findViewById<ProgressBar>(R.id.mCustomerNameSearchLoadingPb).visibilityOrGone(false)
        // mDatas is cleared before each reply is applied, so it holds only the latest results.
        mDatas.clear()
        if (data.isEmpty()) {
            mAdapter.setNewData(arrayListOf())
            // An empty result clears the list and shows a short toast instead of keeping old rows.
            showToast("没有搜索到相关数据")
        } else {
            mDatas.addAll(data)
            mAdapter.setNewData(data)
        }
    }

    override fun getFail(msg: String?) {
        findViewById<ProgressBar>(R.id.mCustomerNameSearchLoadingPb).visibilityOrGone(false)
        // A null message falls back to the default failure text.
        showMessageDialog(msg?:"搜索客户失败")
    }

    override fun onRetry() {
        // If the presenter is null, no request is made and the loading bar stays visible.
        p?.getData(mParam)
    }

    override fun newP(): SearchFollowUpTargetCustomerPresenter {
        return SearchFollowUpTargetCustomerPresenter(this)
    }
}
