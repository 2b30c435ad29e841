/*
 * A search screen over a customer resource list. The user types a customer name and starts the
 * search from the keyboard's search action or the search button; the name goes into the shared
 * search parameter, and the presenter reloads the list. Each row can be deleted after
 * confirmation, in which case the row is dropped locally and an OK result is set for the caller.
 * Tapping a row opens the client detail page, but only when the "A0024" action permission passes.
 * A total count label is updated from event bus events.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.ui.ClearEditText
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.event.PublicResourcePoolEvent
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.PublicResourcePoolPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.PublicResourcePoolAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import org.greenrobot.eventbus.Subscribe

/**
 * 无路由介入,疑似已经废弃
 */
@Deprecated(message = "无路由介入,疑似已经废弃: wangwu")
class SearchPublicResPoolActivity : BaseSearchActivity<PublicResourcePoolPresenter, AssignedBean>() {

    override fun initEvent() {
        findViewById<ImageView>(R.id.mBackIV).setOnDelayClickListener {
            finish()
        }
        findViewById<ClearEditText>(R.id.mSearchProductET).hint = "请输入客户名称"
        // Returning false leaves the editor action unconsumed, so the keyboard's own handling
        // still runs after the search starts.
        findViewById<ClearEditText>(R.id.mSearchProductET).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchContent()
            }
            false
        }
        findViewById<TextView>(R.id.tv_search).setOnDelayClickListener {
            searchContent()
        }
        (mAdapter as PublicResourcePoolAdapter).setOnItemViewsClickListener(object : PublicResourcePoolAdapter.OnRecyclerViewClickListener {
            // Only records which row was clicked; the confirmation dialog is not involved here.
            override fun onCancelClueRlClick(item: AssignedBean, position: Int) {
                dispensePosition = position
            }

            override fun onReDispenseRlClick(item: AssignedBean, postion: Int) {
                // On success the callback closes the loading dialog and sets RESULT_OK so the
                // launching screen sees a change. It then removes the row at the clicked position
                // from mDatas and redraws the whole list. On failure it closes the dialog and
                // toasts the returned message.
                showDeleteConfirmDialog(null, "你确定要删除该资源吗？", null, null, {
                    showLoadingDialog("正在处理", true)
                    p?.deleteCustomer(item.id.toInt(), {
                        dismissDialog()
                        setResult(Activity.RESULT_OK, Intent())
                        mDatas.removeAt(postion)
                        (mAdapter as PublicResourcePoolAdapter).notifyDataSetChanged()
                    }, {
                        dismissDialog()
                        showToast(it)
                    })
                })
            }
        })
    }

    fun searchContent() {
        // An empty field never reaches the presenter and shows a toast instead; a field holding
        // only spaces is non-empty and is still sent.
        if (findViewById<ClearEditText>(R.id.mSearchProductET).text.toString().isNotEmpty()) {
            hideSoftKeyboard()
            showLoading()
            // mParam must be an AssignedParam for this cast. Name and allotStatus are overwritten
            // on every search, so earlier values never carry over.
            val param = mParam as AssignedParam
            param.name = findViewById<ClearEditText>(R.id.mSearchProductET).text.toString()
            param.allotStatus = 0
            p?.refreshData(param)
        } else {
            showToast("请输入客户名称")
        }
    }

    @Subscribe
    fun onTotalEvent(event: PublicResourcePoolEvent) {
        // Formats event.total into the total_quantity_d string resource.
        findViewById<TextView>(R.id.mTextCount).text = getString(R.string.total_quantity_d, event.total)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun newP(): PublicResourcePoolPresenter? = PublicResourcePoolPresenter(this)

    /**
     * The adapter wraps mDatas, the same list the delete callback edits, so removing from mDatas
     * and then notifying keeps rows in step.
     */
    override fun getAdapter(): BaseQuickAdapter<AssignedBean, *>? = PublicResourcePoolAdapter(mDatas, R.layout.list_item_for_public_res_pool)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: AssignedBean) {
        when (view.id) {
            // Only taps on the content view are handled; any other child view id is ignored.
            R.id.content -> {
                if (AuthenticationHelper.checkActionAuth("A0024")) {
                    // Passes the row id, widened to Long, with the PUBLIC_SOURCE type under
                    // "intent_data_key".
                    navigationActivityFromPair(this, "/Merchant/ClientDetail", "intent_data_key" to CustomerDetailDto().apply {
                        customerId = data.id.toLong()
                        type = CustomerDetailDto.PUBLIC_SOURCE
                    });
                } else {
                    showMessageDialog("你当前无权限查看相关内容！")
                }
            }
        }
    }

    /**
     * Index of the last cancel-clicked row; -1 means no row has been chosen yet.
     */
    private var dispensePosition = -1
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Anything past this check only runs when the returned intent is non-null and the result
        // is RESULT_OK.
        if (data != null && Activity.RESULT_OK === resultCode) {
            DISPENSE_CLUE
        }
    }

}
