/*
 * Searches enterprises by name and lists the results, opening a detail screen or toggling follow
 * state for each row. Pressing the keyboard's search action writes the typed text into the shared
 * query parameter and asks the presenter to refresh. The adapter is only created on the first
 * search. A successful follow change posts a FollowOrNoEvent and updates the row. The
 * isCurrentPage flag lets this screen's own subscriber skip that event, while events from other
 * screens reload the current search.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.contentText
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.openKeyboard
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.EnterpriseFollowParam
import com.galmera.cloud.merchants.entity.param.EnterpriseQuerySearchParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseListBean
import com.galmera.cloud.merchants.merchant.module.lbs.event.FollowOrNoEvent
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterpriseSearchPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.SearchFollowAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

import kotlinx.android.synthetic.main.activity_enterprise_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterpriseListActivity : MvpLoadListDataBaseActivity<EnterpriseSearchPresenter, EnterpriseListBean>() {

    /**
     * Becomes true after the first search has created the adapter, so later searches reuse it.
     */
    var init = false

    /**
     * One-shot marker set just before this screen posts a FollowOrNoEvent, telling
     * followStatusChange to ignore that single event.
     */
    private var isCurrentPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreate = false
        setContentView(inflateView(R.layout.activity_enterprise_list))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        // Posting delays the focus and keyboard request until the view is attached, so the
        // keyboard can open for the search box.
        mEditTextSearch.post {
            mEditTextSearch.requestFocus()
            mEditTextSearch.openKeyboard()
        }
        addListener()
    }

    private fun addListener() {
        // Only the search action is consumed; returning false for any other action leaves its
        // default handling in place.
        mEditTextSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mEditTextSearch.closeKeyboard()
                beginToLoad(mEditTextSearch.contentText())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mTextCancelBack.setOnDelayClickListener {
            finish()
        }
    }

    private fun beginToLoad(name: String) {
        showLoading()
        (mParam as EnterpriseQuerySearchParam).name = name
        p?.refreshData(mParam as EnterpriseQuerySearchParam)
        // The first call requests data and then sets up the adapter; later calls only request
        // data.
        if (!init) {
            init = true
            initAdapter()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun newP(): EnterpriseSearchPresenter {
        return EnterpriseSearchPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View {
        return mRefreshLayout
    }

    override fun getAdapter(): BaseQuickAdapter<EnterpriseListBean, *>? {
        return SearchFollowAdapter(mDatas).apply {
            setDelayOnItemClickListener { _, _, position ->
                val data = this.data[position]
                // Any value other than 1, including null, counts as not my customer. That opens
                // the enterprise info screen, with an empty id when companyBusinessId is null.
                if (data.isMyCustomer != 1) {
                    val detail = data.companyBusinessId ?: ""

                    navigationActivityFromPair(
                        this@EnterpriseListActivity,
                        "/Merchant/EnterpriseInfo",
                        "intent_data_key" to detail
                    )
                } else {
                    // A companyId that is null or not numeric becomes a null id in the
                    // CustomerDetailDto.
                    val companyId = data.companyId?.toLongOrNull()

                    // 4098: open the client detail by company id
                    navigationActivityFromPair(
                            this@EnterpriseListActivity,
                            "/Merchant/ClientDetailV3",
                            "intent_data_key" to CustomerDetailDto(CustomerDetailDto.SELF_CUSTOMER, companyId)
                    )
                }
            }
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return mRecyclerView
    }

    override fun getParam(): BaseParamsInfo {
        return EnterpriseQuerySearchParam("")
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseListBean) {
        if (view.id == R.id.mTextFollow) {
            val enterpriseFollowParam = EnterpriseFollowParam()
            // The request asks for the opposite of the row's state: 1 becomes 0 (unfollow), and
            // anything else, including null, becomes 1 (follow).
            enterpriseFollowParam.followState = if (data.followState == 1) {
                0
            } else {
                1
            }
            enterpriseFollowParam.companyBusinessId = data.companyBusinessId

            // Unfollowing waits for the user to confirm in a dialog, while following is sent at
            // once.
            if (enterpriseFollowParam.followState == 0) {
                showDeleteConfirmDialog(message = "确定取消关注企业吗?", confirmText = "确定", onDialogConfirmListener = {
                    dialog: AlertDialog ->
                    p?.changeFollowStatus(enterpriseFollowParam) {
                        if (it.code == CodeMsgModel.SUCCESS_CODE) {
                            // The flag is set before posting, so this activity's own subscriber
                            // drops the event instead of reloading the list it is about to patch.
                            isCurrentPage = true
                            postEvent(FollowOrNoEvent(false))
                            T.showToast("取消关注成功")
                            // The row is patched locally only when the response code is the
                            // success code. On failure the row keeps its old state.
                            data.followState = enterpriseFollowParam.followState
                            mAdapter?.notifyItemChanged(position)
                        }
                    }
                })
            } else {
                p?.changeFollowStatus(enterpriseFollowParam) {
                    if (it.code == CodeMsgModel.SUCCESS_CODE) {
                        isCurrentPage = true
                        postEvent(FollowOrNoEvent(true))
                        T.showToast("关注成功")
                        data.followState = enterpriseFollowParam.followState
                        mAdapter?.notifyItemChanged(position)
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followStatusChange(followOrNoEvent: FollowOrNoEvent) {
        // Consumes the flag, so only the one event this screen posted is skipped.
        if (isCurrentPage) {
            isCurrentPage = false
            return
        }
        // A follow change made elsewhere reloads the list with the last searched name.
        p?.refreshData(mParam as EnterpriseQuerySearchParam)
    }
}
